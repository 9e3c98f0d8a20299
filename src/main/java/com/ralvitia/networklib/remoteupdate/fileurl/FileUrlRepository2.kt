/*
 * Downloads a file as plain text from the URL in FileURLUpdates and stores it for a category
 * through RemoteUpdateRepository. The whole request runs inside a lambda that is turned into an
 * Observable. When the device is online, the raw result is mapped to a RestResponse and logged to
 * TalriTia when NetworkLogger allows it. Any failure gets a Message that carries the log id. The
 * emitted pair joins the response with the FileURLRequest it answered.
 */
package com.ralvitia.networklib.remoteupdate.fileurl

import app.talritia.TalriTia
import app.talritia.logGenericResponse
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.networklib.db.RemoteUpdateRepository
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.network.StringConverter
import com.ralvitia.networklib.network.rx.toObservable
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.model.FileURLRequest
import com.ralvitia.networklib.remoteupdate.model.FileURLUpdates
import io.reactivex.Observable

class FileUrlRepository2 {
    fun fetchFileUrl(
        fileURLUpdates: FileURLUpdates?,
        fileURLRequest: FileURLRequest
    ): Observable<Pair<RestResponse<String>, FileURLRequest>> {
        return {
            val request = NetworkRequest2.RequestBuilder<String>(GetEndpoint(fileURLUpdates?.downloadUrl!!))
                .setParser(StringConverter())
                .build()
            val restResponse: RestResponse<String> =
                if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
                    val result = NetworkManager.instance.execute(request)
                    // Widened to RestResponse<Any> so that a failure status can replace it below,
                    // before it is cast back to a String response.
                    var response =
                        ResponseMapper.parseResult(request, result, String::class) as RestResponse<Any>
                    var logId = ""
                    // Responses with data and failures are logged under different rules
                    val shouldLog = if (response.data != null && response.data !is Message) {
                        NetworkLogger.shouldLogSuccess(request)
                    } else {
                        NetworkLogger.shouldLogFailure(request)
                    }
                    if (shouldLog) {
                        val endpointRequest = NetworkLogger.createEndpointRequest(response, request)
                        if (request.isVerifyResponse) {
                            // postLog is used when the request verifies its response, because its
                            // returned log id can then be attached to a failure Message; the
                            // result of send is not used.
                            logId = TalriTia.INSTANCE.postLog(endpointRequest).logId ?: ""
                        } else {
                            TalriTia.INSTANCE.send(endpointRequest)
                        }
                    }
                    if (NetworkConfig.isServiceProfilerEnabled()) {
                        NetworkLogger.logResult(response.data != null, request)
                    }
                    // A response without data always ends with a non-null Message. Its talriTiaId
                    // is the log id, or empty when nothing was posted.
                    if (response.data == null) {
                        val message = response.status ?: Message()
                        message.talriTiaId = logId
                        response = RestResponse(null, message)
                    }
                    response as RestResponse<String>
                } else {
                    // When offline, nothing is executed or logged to TalriTia here, and the
                    // response carries only the no-network message.
                    RestResponse(null, NoNetworkException().toMessage())
                }
            logGenericResponse(restResponse, request)
            // fileURLUpdates is non-null after the !! above.
            val version = fileURLUpdates!!.version
            // Only a response with data updates the stored category, using the version from
            // fileURLUpdates. Failures leave the stored data as it was.
            restResponse.data?.let {
                RemoteUpdateRepository().updateCategory(
                    it,
                    version,
                    fileURLRequest.categoryId
                )
            }
            Pair(restResponse, fileURLRequest)
        }.toObservable()
    }
}
