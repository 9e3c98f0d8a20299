/*
 * Exchanges a server auth code for an access token by posting a form-encoded token request, and
 * returns the outcome as a RestResponse. The class is itself a no-argument function, so
 * GoogleSignInHelper hands an instance to subscribeWithResponse as the block to run. Without a
 * connection it returns an error response at once. Otherwise it executes the request through
 * NetworkManager and maps the result, then may report it to TalriTia and the service profiler.
 * Both paths end by logging the generic response.
 */
package com.ralvitia.commonlibrary.socialsignin

import app.talritia.TalriTia
import app.talritia.NetworkLogKt
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.commonlibrary.signin.signin.models.GooglePlusAccessTokenRequest
import com.ralvitia.commonlibrary.signin.signin.models.GooglePlusAccessTokenResponse
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.PostRequestType
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message

internal class AccessTokenRequestCall(
    private val request: GooglePlusAccessTokenRequest
) : () -> RestResponse<GooglePlusAccessTokenResponse> {
    override fun invoke(): RestResponse<GooglePlusAccessTokenResponse> {
        val requestBuilder = NetworkRequest2.RequestBuilder<GooglePlusAccessTokenResponse>(
            PostRequestType("oauth2/v4/token")
        ).apply {
            setBaseUrl("https://www.googleapis.com/")
            setFormEncoded(true)
            addQueryParam("grant_type", request.grantType)
            addQueryParam("client_id", request.clientId)
            addQueryParam("client_secret", request.clientSecret)
            addQueryParam("code", request.serverAuthCode)
        }
        val networkRequest = requestBuilder.build()
        val response: RestResponse<GooglePlusAccessTokenResponse>
        val context = NetworkManager.instance.restConfig.context
        // Checked before any call is made, so an offline device gets a NoNetworkException message
        // instead of a failed round trip.
        if (context.isNetworkConnected()) {
            val result = NetworkManager.instance.execute(networkRequest)
            // The mapped data may be a Message instead of a token response, so the check below
            // looks at its type as well as at null.
            var mappedResponse = ResponseMapper.parseResult(networkRequest, result, GooglePlusAccessTokenResponse::class)
            // TalriTia id of the posted log entry, attached to a failed response
            var logId = ""
            val data: Any? = mappedResponse.data
            // A non-null payload that is not a Message counts as success for logging. Anything
            // else goes to the failure branch, which logs only when shouldLogFailure allows it.
            if (data != null && data !is Message) {
                if (NetworkLogger.shouldLogSuccess(networkRequest)) {
                    val endpoint = NetworkLogger.createEndpointRequest(mappedResponse, networkRequest)
                    // postLog returns a reply whose log id is kept for the error path; the result
                    // of send is not used, so logId stays empty there.
                    if (networkRequest.isVerifyResponse) {
                        val postLogResponse = TalriTia.INSTANCE.postLog(endpoint)
                        logId = postLogResponse?.logId ?: ""
                    } else {
                        TalriTia.INSTANCE.send(endpoint)
                    }
                }
            } else if (NetworkLogger.shouldLogFailure(networkRequest)) {
                val endpoint = NetworkLogger.createEndpointRequest(mappedResponse, networkRequest)
                if (networkRequest.isVerifyResponse) {
                    val postLogResponse = TalriTia.INSTANCE.postLog(endpoint)
                    logId = postLogResponse?.logId ?: ""
                } else {
                    TalriTia.INSTANCE.send(endpoint)
                }
            }

            // log service profile
            if (NetworkConfig.isServiceProfilerEnabled()) {
                NetworkLogger.logResult(mappedResponse.data != null, networkRequest)
            }

            // Only a null payload becomes an error: the existing status, or a blank Message when
            // there is none, takes the log id and replaces the response. A Message sitting in data
            // is left unchanged.
            if (mappedResponse.data == null) {
                val error = mappedResponse.status ?: Message()
                error.talriTiaId = logId
                mappedResponse = RestResponse(null, error)
            }
            response = mappedResponse as RestResponse<GooglePlusAccessTokenResponse>
        } else {
            response = RestResponse(null, NoNetworkException().toMessage())
        }

        // Runs for both the online and the offline result, so every response returned here is
        // logged once.
        NetworkLogKt.logGenericResponse(response, networkRequest)

        return response
    }
}
