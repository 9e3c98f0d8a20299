/*
 * Runs one prebuilt list request as a no-argument function that returns a RestResponse when there
 * is no connection, rather than throwing. With a connection it executes the call and parses it
 * into TwitterResponse. It sends a TalriTia log entry when NetworkLogger asks for one and puts the
 * log id on the status of an empty response. Without a connection it returns a NoNetworkException
 * message, and both results go through logGenericResponse.
 */
package app.social.twitter.feeds

import app.talritia.TalriTia
import app.talritia.NetworkLogKt.logGenericResponse
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message
import social.twitter.model.TwitterResponse

class ExecuteListRequest(private val networkRequest: NetworkRequest2<TwitterResponse>) : () -> RestResponse<TwitterResponse> {
    override fun invoke(): RestResponse<TwitterResponse> {
        val request = networkRequest
        val networkResponse = if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
            val callResponse = NetworkManager.instance.execute(request)
            var response = ResponseMapper.parseResult(request, callResponse, TwitterResponse::class) as RestResponse<TwitterResponse>
            var logId = ""
            // A Message body counts as a failure for logging only; the null check further down
            // looks at data alone, so a Message body is returned unchanged.
            when {
                // missing data or an error message
                response.data == null || (response.data as Any?) is Message -> {
                    if (NetworkLogger.shouldLogFailure(request)) {
                        logId = NetworkLogger.createEndpointRequest(response, request).let {
                            // With verification on, postLog is awaited for its log id, which is
                            // empty when postLog returns null; otherwise send gets no reply and
                            // the id stays empty.
                            if (request.isVerifyResponse) {
                                TalriTia.INSTANCE.postLog(it)?.logId ?: ""
                            } else {
                                TalriTia.INSTANCE.send(it)
                                ""
                            }
                        }
                    }
                }
                else -> {
                    if (NetworkLogger.shouldLogSuccess(request)) {
                        logId = NetworkLogger.createEndpointRequest(response, request).let {
                            if (request.isVerifyResponse) {
                                TalriTia.INSTANCE.postLog(it)?.logId ?: ""
                            } else {
                                TalriTia.INSTANCE.send(it)
                                ""
                            }
                        }
                    }
                }
            }
            if (NetworkConfig.isServiceProfilerEnabled()) {
                NetworkLogger.logResult(response.data != null, request)
            }
            // An empty response keeps its parsed status, or gets a new Message when there is none,
            // and carries the log id so the caller can point to the logged request.
            if (response.data == null) {
                val message = response.status ?: Message()
                message.talriTiaId = logId
                response = RestResponse(null, message)
            }
            response
        } else {
            RestResponse<TwitterResponse>(null, NoNetworkException().toMessage())
        }

        // This runs for both the online and the offline result.
        logGenericResponse(networkResponse, request)
        return networkResponse
    }
}
