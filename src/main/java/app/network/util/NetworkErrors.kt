/*
 * Turns failures into user-facing error data. mapErrorCode gives each Throwable a numeric code,
 * and toApiError and toMessage look that code up in NetworkManager's optional messageProvider,
 * falling back to a Message built from the code and the exception's localized text.
 * normalizeApiError and the two HTML builders render a Spanned block that holds the message, a
 * localized "Error Code" label, a key from buildMessageKey and an optional log id.
 * isNetworkConnected reports whether the active network uses Wi‑Fi or cellular.
 */
package app.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Html
import android.text.Spanned
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.remoteupdate.Message
import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.ClosedChannelException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * Branches are tried in order, so a subclass must precede its parent: SocketTimeoutException, an
 * InterruptedIOException, yields 4102, and ConnectException and NoRouteToHostException, both
 * SocketExceptions, yield 4103 and 4107.
 * HttpException keeps its HTTP status; anything unlisted gives 4100.
 */
fun Throwable.mapErrorCode(): Int =
    when (this) {
        is HttpException -> this.code()
        is NetworkException -> 4099
        is MalformedURLException -> 4101
        is SocketTimeoutException -> 4102
        is ConnectException -> 4103
        is ProtocolException -> 4104
        is NoRouteToHostException -> 4107
        is SocketException -> 4106
        is ClosedChannelException -> 4108
        is InterruptedIOException -> 4109
        is UnknownHostException -> 4110
        is MalformedJsonException -> 3840
        is JsonSyntaxException -> 4116
        is SSLHandshakeException -> 4111
        is SSLKeyException -> 4112
        is SSLPeerUnverifiedException -> 4113
        is SSLProtocolException -> 4114
        else -> 4100
    }


fun buildErrorHtml(
    errorMessage: String,
    errorCode: Int,
    logId: String? = null,
    message: Message? = null
): Spanned {
    // The label is Spanish only when LanguageHelper reports exactly "es"; every other language
    // gets the English text.
    val errorCodeLable = if (LanguageHelper.getLanguage() == "es") {
        "Código de error : "
    } else {
        "Error Code : "
    }

    // A Message takes precedence over errorCode, so the header shows its headerCode/statusCode key
    // instead of the bare number.
    val headerCode = if (message != null) {
        message.buildMessageKey()
    } else {
        errorCode.toString()
    }

    // A blank or whitespace-only id counts as absent, so no empty parentheses are shown.
    val logIdChecked =
        if (logId == null || logId.trim().isEmpty() == true) {
            null
        } else {
            logId.trim()
        }

    // For example, errorMessage "Timeout", errorCode 4102, no message and logId " ab1 " give
    // "Timeout<br/><br/>Error Code : 4102.<br/><small> (ab1)</small>"; with no id the small tag
    // holds only spaces.
    val formattedMessage =
        errorMessage + "<br/><br/>" + errorCodeLable + headerCode + "." + "<br/><small> " + (if (logIdChecked != null) "("+ logIdChecked + ")" else " ") + "</small>"


    return when {
        // API 24 and later use the overload that takes a mode, with legacy paragraph handling;
        // older versions have only the one-argument form.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(formattedMessage, Html.FROM_HTML_MODE_LEGACY)
        else -> {
            @Suppress("DEPRECATION")
            Html.fromHtml(formattedMessage)
        }
    }
}

fun Message.buildMessageKey(): String {
    val strBuilder = StringBuilder()
    strBuilder.append(this.headerCode)
    // The slash is added only when headerCode appended some text; for example, headerCode 4102 and
    // statusCode 500 give "4102/500", while empty header text gives just "500".
    if (strBuilder.isNotEmpty()) {
        strBuilder.append("/")
    }
    strBuilder.append(this.statusCode)
    return strBuilder.toString()
}

fun buildErrorHtmlFromMessage(
    errorMessage: String,
    message: Message
): Spanned {
    val errorCodeLable = if (LanguageHelper.getLanguage() == "es") {
        "Código de error : "
    } else {
        "Error Code : "
    }

    val headerCode = message.buildMessageKey()

    // Same layout as buildErrorHtml, but the key and the log id always come from message, and
    // talriTiaId is shown only when it is non-blank after trimming.
    val logIdChecked =
        if (message.talriTiaId.trim().isNotEmpty()) {
            message.talriTiaId.trim()
        } else {
            null
        }

    val formattedMessage = errorMessage + "<br/><br/>" + errorCodeLable + headerCode + "." +"<br/><small> " + (if (logIdChecked != null) "("+ logIdChecked + ")" else " ") + "</small>"

    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(formattedMessage, Html.FROM_HTML_MODE_LEGACY)
        else -> {
            @Suppress("DEPRECATION")
            Html.fromHtml(formattedMessage)
        }
    }
}

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Below API 23 the legacy NetworkInfo is used, and it must be connected and of type Wi‑Fi or
    // mobile.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null) {
            return ((networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)))
        }
    } else {
        // From API 23 the transports of the active network are checked; a network with neither
        // cellular nor Wi‑Fi transport, such as Ethernet, counts as not connected, as do null
        // capabilities.
        val network = cm.activeNetwork
        if (network != null) {
            val capabilities = cm.getNetworkCapabilities(network)
            return ((capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) || (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)))
        }
    }
    // Reached when there is no active network, on either path.
    return false
}

/** Extension form of isNetworkConnected(context), as most Kotlin callers write it. */
@JvmName("isContextNetworkConnected")
fun Context.isNetworkConnected(): Boolean = isNetworkConnected(this)

/**
 * mapErrorCode is evaluated for the lookup, for the fallback and for headerCode; whichever Message
 * is used, apply overwrites its headerCode with the mapped code, so a SocketTimeoutException gives
 * 4102. The provider's returned object is changed in place.
 */
fun Throwable.toApiError(): ApiError =
        (NetworkManager.instance.messageProvider
            ?.getMessage(this.mapErrorCode())
        ?: Message(this.mapErrorCode(), message = this.localizedMessage
                ?: ""))
            .apply {
                this.headerCode = this@toApiError.mapErrorCode()
            }
            .let { ApiError(it, this@toApiError) }
            .apply {
                // Every ApiError built here passes through normalizeApiError, so its
                // formattedMessage is always filled in.
                normalizeApiError(this)
            }

fun normalizeApiError(apiError: ApiError): ApiError = apiError.apply {
    // Only status code 4003 turns shouldReturnError off; every other code leaves the current value
    // as it is.
    if (status.statusCode == 4003) {
        shouldReturnError = false
    }
    // Passes status itself as the Message, so the header shows buildMessageKey's key rather than
    // errorCode alone.
    status.formattedMessage = buildErrorHtml(status.message, status.errorCode, status.talriTiaId, status)
}

/**
 * Same lookup and fallback as toApiError, but without HTML; localizedErrorMessage is set only when
 * the throwable has a localized message, and otherwise the Message keeps its existing value.
 */
fun Throwable.toMessage(): Message =
        (NetworkManager.instance.messageProvider
            ?.getMessage(this.mapErrorCode())
        ?: Message(this.mapErrorCode(), message = this.localizedMessage
                ?: "")).apply {
                    headerCode = this@toMessage.mapErrorCode()
                    this@toMessage.localizedMessage?.let { localizedErrorMessage = it }
        }
