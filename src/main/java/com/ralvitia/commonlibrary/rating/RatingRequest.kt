package com.ralvitia.commonlibrary.rating

import com.ralvitia.networklib.network.MultipartBody

/** Body of POST datarepo/v1/createUserFeedback: this object as JSON under jsonKey, photos as multibody parts. */
class RatingRequest(val metaData: MetaData?, val appRating: AppRating?) : MultipartBody()
