package com.ralvitia.networklib.network

import app.talritia.LogRecord
import app.talritia.TalriTia
import app.talritia.TalriTiaRequest
import com.google.gson.Gson
import com.ralvitia.networklib.remoteupdate.Message

/**
 * Builds and sends the TalriTia logs of network calls: a LogRecord per failed call (and per
 * successful call when all-response logging is on), a service profile per call when the
 * profiler is on. Requests to TalriTia's own URLs are never logged.
 */
object NetworkLogger {

    /** Full URL of a request: its base URL (or the backend base URL) joined with its path. */
    fun resolveUrl(request: NetworkRequest2<*>): String {
        val path = request.fullUrl
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = request.baseUrl ?: NetworkManager.instance.restConfig?.endpoint ?: ""
        return if (base.endsWith("/") || base.isEmpty()) base + path else "$base/$path"
    }

    fun shouldLogSuccess(request: NetworkRequest2<*>): Boolean =
        NetworkConfig.isAllResponseLogging() && !isLogRequest(request)

    fun shouldLogFailure(request: NetworkRequest2<*>): Boolean =
        NetworkConfig.isEndpointLoggingEnabled() && !isLogRequest(request)

    /** LogRecord of a call answered as a RestResponse. */
    fun createEndpointRequest(response: RestResponse<*>, request: NetworkRequest2<*>): LogRecord {
        val data = response.data
        val status = response.status ?: data as? Message
        val code = status?.let { "${it.headerCode}/${it.statusCode}" } ?: "200"
        val answer = if (data != null && data !is Message) Gson().toJson(data) else status?.message ?: ""
        return buildRecord(request, code, answer)
    }

    /** Service profile of one call: success flag, URL and times. */
    fun logResult(success: Boolean, request: NetworkRequest2<*>) {
        if (isLogRequest(request)) return
        val profile = TalriTiaRequest.Builder()
            .setSuccess(success)
            .setServiceType(resolveUrl(request))
            .setRequestStart(request.createdAt)
            .setMobileResponseReceive(request.lastCallTime ?: System.currentTimeMillis())
            .build()
        TalriTia.INSTANCE.fetchDeviceProfile(profile)
    }

    /**
     * Logs a parsed NetworkCall result and hands it back. A failure logged synchronously (log id
     * required) carries the log id in its message.
     */
    fun <T> logResponse(result: Result<T>, request: NetworkRequest2<*>): Result<T> {
        val success = result is Success<*>
        val data: Any? = if (result is Success<*>) result.data else (result as? Failure<*>)?.data
        val apiError = (data as? BaseResponse)?.apiError
        if (if (success) shouldLogSuccess(request) else shouldLogFailure(request)) {
            val code = apiError?.status?.let { "${it.headerCode}/${it.statusCode}" }
                ?: if (success) "200" else (data as? BaseResponse)?.status?.code?.toString() ?: ""
            val answer = if (success) Gson().toJson(data) else apiError?.response ?: apiError?.status?.message ?: Gson().toJson(data)
            val record = buildRecord(request, code, answer)
            if (request.isVerifyResponse) {
                val logId = TalriTia.INSTANCE.postLog(record)?.logId ?: ""
                if (!success) apiError?.status?.talriTiaId = logId
            } else {
                TalriTia.INSTANCE.send(record)
            }
        }
        if (NetworkConfig.isServiceProfilerEnabled()) logResult(success, request)
        return result
    }

    private fun buildRecord(request: NetworkRequest2<*>, code: String, answer: String): LogRecord {
        val builder = LogRecord.Builder()
            .withFunction(resolveUrl(request))
            .withCode(code)
            .withRequest(Gson().toJson(request.body ?: request.queryParams))
            .withResponse(answer)
            .withMobileRequestStart(request.createdAt)
            .withMobileResponseReceive(request.lastCallTime ?: System.currentTimeMillis())
        if (NetworkConfig.sendUserDetailsWithMessage) {
            builder.withUser(NetworkConfig.userDetailsProvider?.value)
        }
        return builder.build()
    }

    /** True for TalriTia's own posts, and for any request while TalriTia is not started. */
    private fun isLogRequest(request: NetworkRequest2<*>): Boolean {
        val config = TalriTia.talriTiaConfig ?: return true
        val url = request.fullUrl
        return url == config.requestUrl || url == config.logUrl
    }
}
