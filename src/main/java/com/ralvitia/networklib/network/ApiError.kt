package com.ralvitia.networklib.network

import com.ralvitia.networklib.remoteupdate.Message

/**
 * Failure details for a call; fromNetworkResponse replaces this on every Failure it builds.
 * The throwable stays out of Gson (transient): NetworkCall's Gson round trip cannot write a
 * Throwable (its cause refers to itself, and the JVM closes its fields to reflection).
 */
data class ApiError constructor(
    var status: Message = Message(),
    @Transient var t: Throwable? = null,
    var response: String? = null,
    var shouldReturnError : Boolean = true,
    var requestUrl: String? = null
)
