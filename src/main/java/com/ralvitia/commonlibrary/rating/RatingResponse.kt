package com.ralvitia.commonlibrary.rating

import com.ralvitia.networklib.network.NetworkResponse

/** Answer of datarepo/v1/createUserFeedback; only the status envelope is read. */
class RatingResponse : NetworkResponse()
