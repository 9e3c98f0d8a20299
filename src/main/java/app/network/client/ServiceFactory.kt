package app.network.client

import com.google.gson.Gson
import com.ralvitia.networklib.network.NetworkManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit services over OkHttp. A request without its own base URL goes to the backend
 * base URL of the rest config (NetworkManager.restConfig.getEndpoint()); absolute endpoint URLs
 * replace the base URL. TLS sockets are limited to TLSv1.1/1.2 by TlsSocketFactory.
 */
object ServiceFactory {
    private const val DEFAULT_TIMEOUT_SECONDS = 60L

    fun <T> create(service: Class<T>, baseUrl: String, timeout: Long? = null): T {
        val base = if (baseUrl.isEmpty()) NetworkManager.instance.restConfig?.endpoint ?: "" else baseUrl
        val seconds = timeout ?: DEFAULT_TIMEOUT_SECONDS
        val tls = TlsSocketFactory()
        val client = OkHttpClient.Builder()
            .connectTimeout(seconds, TimeUnit.SECONDS)
            .readTimeout(seconds, TimeUnit.SECONDS)
            .writeTimeout(seconds, TimeUnit.SECONDS)
            .sslSocketFactory(tls, tls.defaultTrustManager())
            .build()
        return Retrofit.Builder()
            .baseUrl(if (base.endsWith("/")) base else "$base/")
            .client(client)
            .addConverterFactory(GsonBodyConverterFactory)
            .build()
            .create(service)
    }

    /** Request bodies (@Body) as JSON through Gson; answers stay ResponseBody. */
    private object GsonBodyConverterFactory : Converter.Factory() {
        private val JSON = MediaType.parse("application/json; charset=UTF-8")

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
            RequestBody.create(JSON, Gson().toJson(value))
        }
    }
}
