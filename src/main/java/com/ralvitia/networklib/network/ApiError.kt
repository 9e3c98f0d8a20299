package com.ralvitia.networklib.network

import com.ralvitia.networklib.remoteupdate.Message

/**
 * Failure details for a call; fromNetworkResponse replaces this on every Failure it builds.
 */
data class ApiError constructor(
    var status: Message = Message(),
    var t: Throwable? = null,
    var response: String? = null,
    var shouldReturnError : Boolean = true,
    var requestUrl: String? = null
)
