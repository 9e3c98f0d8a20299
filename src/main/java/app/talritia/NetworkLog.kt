@file:JvmName("NetworkLogExtKt")

package app.talritia

import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.RestResponse

/**
 * Kotlin entry to NetworkLogKt.logGenericResponse, so Kotlin callers can import it by name.
 */
fun <T> logGenericResponse(networkResponse: RestResponse<T>, networkRequest: NetworkRequest2<*>) =
    NetworkLogKt.logGenericResponse(networkResponse, networkRequest)
