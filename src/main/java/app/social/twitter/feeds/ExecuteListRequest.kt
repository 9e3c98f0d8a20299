package app.social.twitter.feeds

import app.talritia.TalriTia
import app.talritia.logGenericResponse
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

class ExecuteListRequest(private val networkRequest: NetworkRequest2) : () -> RestResponse<TwitterResponse> {
    override fun invoke(): RestResponse<TwitterResponse> {
        val request = networkRequest
        // Offline, the network is not called. A status-only response carrying the
        // NoNetworkException message is returned.
        val networkResponse = if (NetworkManager.getInstance().restConfig.context.isNetworkConnected()) {
            val callResponse = NetworkManager.execute(request)
            var response = ResponseMapper.parseResult(request, callResponse, TwitterResponse::class)
            var logId = ""
            when {
                // missing data or an error message
                response.data == null || response.data is Message -> {
                    if (NetworkLogger.shouldLog(request)) {
                        logId = NetworkLogger.logResponse(response, request).let {
                            if (request.isVerifyResponse) {
                                TalriTia.postLog(it).logId ?: ""
                            } else {
                                TalriTia.send(it)
                                ""
                            }
                        }
                    }
                }
                else -> {
                    if (NetworkLogger.shouldLogEndpoint(request)) {
                        logId = NetworkLogger.logResponse(response, request).let {
                            if (request.isVerifyResponse) {
                                TalriTia.postLog(it).logId ?: ""
                            } else {
                                TalriTia.send(it)
                                ""
                            }
                        }
                    }
                }
            }
            if (NetworkConfig.isServiceProfilerEnabled()) {
                NetworkLogger.logServiceProfile(response.data != null, request)
            }
            // Null data is replaced by a status-only response whose message carries the log id.
            // The id is empty when nothing was posted.
            if (response.data == null) {
                val message = response.status ?: Message()
                message.setTalriTiaId(logId)
                response = RestResponse(status = message)
            }
            response
        } else {
            RestResponse(status = toMessage(NoNetworkException()))
        }

        // Every result, including the offline one, passes through logGenericResponse.
        logGenericResponse(networkResponse, request)
        return networkResponse
    }
}
