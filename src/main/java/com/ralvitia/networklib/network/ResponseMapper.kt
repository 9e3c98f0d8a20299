/*
 * Turns a raw CallResponse into either a RestResponse (parseResult) or a Success/Failure Result
 * (parseNetworkResult). Bodies are decoded by fromJson2, which tries the request's own parser
 * first and falls back to Gson. Error bodies are read into a NetworkResponse by parseErrorBody.
 * toResultWithCode then picks a status code, and fromNetworkResponse builds the Failure around a
 * Message from NetworkManager's messageProvider. When an error body signals an expired session,
 * parseNetworkResult asks AuthManager for a new token and, if it gets one, runs the same request
 * once more through NetworkManager.
 */
package com.ralvitia.networklib.network

import android.util.Log
import app.network.util.LanguageHelper
import app.network.util.toMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.remoteupdate.Message
import kotlin.reflect.KClass

object ResponseMapper {

    /**
     * The throwable is checked first, then the error, and only then is the body decoded as
     * success; a JsonSyntaxException while decoding becomes an error RestResponse built from that
     * exception.
     */
    fun <T : Any> parseResult(
        networkRequest: NetworkRequest2<*>,
        result: CallResponse?,
        kClass: KClass<T>
    ): RestResponse<T?> {
        var response: RestResponse<T?>?
        try {
            val throwable = result?.throwable
            try {
                response = if (throwable != null) {
                    errorResult(throwable)
                } else if (result?.error != null) {
                    // The message text prefers the error's raw response body, then its message,
                    // and falls back to an empty string.
                    messageResult(result.headerCode, result.error?.response ?: (result.error?.message ?: ""))
                } else {
                    successResult(fromJson2(result?.response!!, kClass, networkRequest.parser))
                }
            } catch (ex: JsonSyntaxException) {
                response = errorResult(ex)
            }
        } catch (ex: JsonSyntaxException) {
            response = errorResult(ex)
        }
        return response!!
    }

    /**
     * Same precedence as parseResult (throwable, then error, then success body), but it yields a
     * Success or Failure, and an error body can start a token refresh and a single retry.
     */
    fun <T : NetworkResponse> parseNetworkResult(
        networkRequest: NetworkRequest2<T?>,
        result: CallResponse?,
        kClass: KClass<T>
    ): Result<T> {
        var result1: Result<T>
        try {
            val throwable = result?.throwable
            result1 = if (throwable != null) {
                buildErrorResult(throwable, result?.response, null)
            } else if (result?.error != null) {
                // Only a non-empty error body is decoded into T; an absent or empty body goes
                // straight to the branch that uses parseErrorBody with an empty string.
                if (result.error?.response != null && result.error?.response?.isNotEmpty()!!) {
                    val networkResponse: T? = fromJson2(result.error?.response!!, kClass, networkRequest.parser)
                    val errorBody = parseErrorBody(result.error?.response!!)
                    val isSessionExpired =
                        isSessionExpired(networkResponse!!, result.headerCode)
                    // A refresh is tried only when the body looks expired and its error is not
                    // "invalid_grant".
                    if (networkResponse.error != "invalid_grant" && isSessionExpired) {
                        var token = AuthManager.instance.refreshToken()
                        // If the refresh fails and the user is not logged in, the saved token is
                        // used instead, so its error decides the next branch.
                        if (token?.error != null && !AuthManager.instance.isLoggedIn())
                            token = AuthManager.instance.savedToken
                        if (token?.error != null) {
                            // A token error of "invalid_grant" gives 4006 and any other error
                            // gives 234; toResultWithCode then turns either one into 4003 or 4115,
                            // depending on login state.
                            val code: Int = if (token.error == "invalid_grant")
                                4006
                            else
                                234
                            if (errorBody.status == null)
                                errorBody.status = Status()
                            errorBody.status?.code = code
                            toResultWithCode(result.headerCode, errorBody) as Result<T>
                        } else {
                            // The same request is sent again with no further refresh, and its
                            // outcome is mapped the way a first response would be.
                            val response =
                                NetworkManager.instance.execute(networkRequest)
                            if (response?.throwable != null) {
                                buildErrorResult(response.throwable!!, null, null)
                            } else if (response?.error == null) {
                                toResult(
                                    fromJson2(response!!.response!!, kClass, networkRequest.parser),
                                    response.headerCode
                                )
                            } else {
                                toResultWithCode(
                                    response.headerCode,
                                    parseErrorBody(response.error?.response ?: "")
                                ) as Result<T>
                            }
                        }
                    } else {
                        // The parsed code is not used further
                        val parsedCode = networkResponse.error?.let { parseErrorCode(it) }
                        val headerCode = if (parsedCode != null && parsedCode.second) parsedCode.first else result.headerCode
                        toResultWithCode(
                            result.headerCode, errorBody
                        ) as Result<T>
                    }
                } else {
                    toResultWithCode(result.headerCode, parseErrorBody(result.error?.response ?: "")) as Result<T>
                }
            } else {
                toResult(fromJson2(result!!.response!!, kClass, networkRequest.parser), result.headerCode)
            }
        } catch (ex: JsonSyntaxException) {
            // On a decode failure, the raw body (the success body, else the error body), the stack
            // trace and the header code are wrapped in an ErrorResponseString and serialized as
            // the failure's response text.
            val stackTrace = Log.getStackTraceString(ex)
            val rawResponse =
                if (result?.response != null) result.response else result?.error?.response
            val json = Gson().toJson(
                result?.let { ErrorResponseString(rawResponse ?: "", stackTrace, it.headerCode) })
            result1 = buildErrorResult(ex, json?.replace("/\\/", ""), result?.headerCode)
        }
        return result1
    }

    /**
     * A custom parser that returns null leads to the Gson fallback, so a null result never reaches
     * the caller.
     */
    fun <T : Any> fromJson2(response: String, klass: KClass<T>, parser: ResponseParser? ): T {
        var jsonResult: T? = null
        if (parser != null) {
            jsonResult = parser.parse(response, klass)
        }
        return jsonResult ?: return GsonResponseParser().parse(response, klass)
    }


    /**
     * The Failure carries a bare NetworkResponse whose apiError status comes from the throwable;
     * the header code is set only when it is known.
     */
    private fun <T : NetworkResponse?> buildErrorResult(
        throwable: Throwable,
        response: String?,
        headerCode: Int?
    ): Result<T> {
        val commonResponse = NetworkResponse()
        commonResponse.apiError = ApiError(response = response)
        commonResponse.apiError?.status = throwable.toMessage()

        if (headerCode != null) {
            commonResponse.apiError?.status?.headerCode = headerCode
        }
        return Failure(commonResponse as T, throwable)
    }

    private fun <T : Any> errorResult(throwable: Throwable): RestResponse<T?> {
        return RestResponse(null, throwable.toMessage())
    }

    private fun <T : Any?> successResult(response: T): RestResponse<T> {
        return RestResponse(response, null)
    }

    /**
     * Without a status code the response counts as Success; 234 gives a Failure with no message;
     * the LanguageHelper success code gives Success; any other code is re-serialized and sent
     * through parseErrorBody and toResultWithCode.
     */
    private fun <T : NetworkResponse?> toResult(response: T, headerCode: Int): Result<T> {
        return if (response?.status?.code != null) {
            if (response.status?.code == 234) {
                Failure(response, null)
            } else if (response.status?.code == LanguageHelper.getSuccessCode()) {
                Success(response)
            } else {
                toResultWithCode(headerCode, parseErrorBody(Gson().toJson(response))) as Result<T>
            }
        } else {
            Success(response)
        }
    }


    /**
     * Example: " 401 " gives (401, true), and "invalid_token" gives (-1, false).
     */
    private fun parseErrorCode(value: String): Pair<Int, Boolean> {
        var code = -1
        var isParsed = false
        try {
            code = value.trim().toInt()
            isParsed = true
        } catch (ex: NumberFormatException) {
            // Not a numeric code: keep the defaults
        }
        return Pair(code, isParsed)
    }

    /**
     * Status, error and errorDescription are copied from the body when present, and the raw text
     * is kept in apiError.response; an empty string skips Gson.
     */
    private fun parseErrorBody(response: String): NetworkResponse {
        val failureResponse = NetworkResponse()

        val receivedStatus: NetworkResponse? = if (response.isNotEmpty())
            Gson().fromJson(response, NetworkResponse::class.java)
        else
            failureResponse
        if (receivedStatus?.status != null) {
            failureResponse.status = receivedStatus.status
        }
        failureResponse.apiError = ApiError()
        failureResponse.apiError?.response = response
        if (receivedStatus?.error != null)
            failureResponse.error = receivedStatus.error
        if (receivedStatus?.errorDescription != null) {
            failureResponse.errorDescription = receivedStatus.errorDescription
        }
        return failureResponse
    }

    private fun <T : NetworkResponse?> toResultWithCode(headerCode: Int?, response: T): Result<T> {
        val errorCode = if (response?.error != null) parseErrorCode(response.error!!) else null
        // The code comes from status.code, then a numeric error string, then 9999; for example, no
        // status with error "4006" gives 4006, which the next lines map to 4003 or 4115.
        val statusCode = response?.status?.code ?: if (errorCode != null && errorCode.second) errorCode.first else 9999
        val resultCodeHeader = headerCode ?: 9999
        return if (statusCode == 234 || statusCode == 4006) {
            fromNetworkResponse(
                response,
                if (AuthManager.instance.isLoggedIn()) 4003 else 4115,
                resultCodeHeader
            )
        } else fromNetworkResponse(response, statusCode, resultCodeHeader)
    }

    /**
     * The Message is looked up by header code or else built fresh, and its text is always replaced
     * by the response.
     */
    private fun <T : Any> messageResult(headerCode: Int, response: String): RestResponse<T?> {
        var message =
            NetworkManager.instance.messageProvider?.getMessage(headerCode)
        if (message == null)
            message = Message(0, headerCode, 0, "", response)
        message.message = response
        return RestResponse(null, message)
    }


    /**
     * The Message is taken from the provider for errorCode, or else built from errorDescription;
     * its header and status codes are then overwritten with the given values.
     */
    private fun <T : NetworkResponse?> fromNetworkResponse(
        networkResponse: T, errorCode: Int,
        headerCode: Int
    ): Failure<T> {
        val message =
            NetworkManager.instance.messageProvider?.getMessage(errorCode)
                ?: Message(errorCode, 0, 0, "", networkResponse?.errorDescription?:"")

        message.headerCode = headerCode
        message.statusCode = errorCode

        // The raw text is captured before apiError is cleared, so the serialization on the next
        // lines leaves out the old apiError.
        val actualResponse = networkResponse?.apiError?.response ?: Gson().toJson(networkResponse) ?: ""
        networkResponse?.apiError = null
        val response = Gson().toJson(networkResponse);

        // For 4004, status.message is read as ErrorResponse JSON; its description replaces the
        // message text, and a numeric error replaces errorCode.
        if(message.errorCode == 4004) {
            val responseEntity = Gson().fromJson(response, NetworkResponse::class.java)
            val errorResponse = Gson().fromJson(responseEntity.status?.message, ErrorResponse::class.java)
            errorResponse?.let {
                it.errorDescription?.let { desc -> message.message = desc }
                it.error?.let { rawErrCode ->
                    val rawErrCode = rawErrCode.toIntOrNull()
                    rawErrCode?.let { errorCode -> message.errorCode = errorCode }
                }
            }
        }
        // An existing status is kept, and only a missing one is filled in; apiError is always
        // replaced with the final message and the raw text.
        if (networkResponse != null) {
            if (networkResponse.status == null) {
                networkResponse.status = Status(message.statusCode, null, actualResponse)
            }
            networkResponse.apiError = ApiError(message, null, actualResponse)
        }
        return Failure(networkResponse, null)
    }

    /**
     * An error containing "invalid_token" counts as expired; without an error, a 401 header with
     * status code 234 does too.
     */
    private fun <T : NetworkResponse?> isSessionExpired(response: T, headerCode: Int): Boolean {
        var isExpired = false
        if (response?.error != null) {
            isExpired = response.error?.contains("invalid_token")!!
        } else if (headerCode == 401 && response?.status != null) {
            val status = response.status?.code
            if (status != null && status == 234) {
                isExpired = true
            }
        }
        return isExpired
    }
}
