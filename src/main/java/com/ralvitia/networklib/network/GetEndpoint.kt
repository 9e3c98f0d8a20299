package com.ralvitia.networklib.network

/**
 * GET request type: key/value query parameters, no body.
 */
class GetEndpoint(endpoint: String) : RequestType(endpoint) {
    override fun toString(): String = "Get(endpoint=$endpoint)"
}
