/*
 * Gson-mapped status block of a response: a mutable code, plus cause and message.
 */
package com.ralvitia.networklib.network

import com.google.gson.annotations.SerializedName

data class Status constructor (
    @SerializedName("code") var code: Int? = null,

    @SerializedName("cause") val cause: String? = null,

    @SerializedName("message") val message: String? = null
)
