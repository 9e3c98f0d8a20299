/*
 * Fetches the user's profile image as a string by POSTing the account request to the CRM contact
 * endpoint, with authentication and a string parser. When the device is online it runs the request
 * and maps the raw result. It then reports success or failure to TalriTia as NetworkLogger's rules
 * allow, and puts any returned log id into the status message of a response that has no data. When
 * offline it skips the call and returns a message built from NoNetworkException. Both paths end
 * with logGenericResponse before returning.
 */
package com.welmelio.mycity.account

import app.talritia.TalriTia
import app.talritia.NetworkLogKt
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.PostRequestType
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.network.StringConverter
import com.ralvitia.networklib.remoteupdate.Message

open class UserProfileImageApi {

    open fun getUserProfileImage(userAccountRequest: UserAccountRequest): RestResponse<String> {
		val urlBuilder = NetworkRequest2.RequestBuilder<RestResponse<String>>(PostRequestType("rest/crm/contact/v1/get_user_profile_image"))
		urlBuilder.setParser(StringConverter())
		urlBuilder.setRequiresAuth(true)
		urlBuilder.setBody(userAccountRequest)
		val request = urlBuilder.build()
		val response = if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
			val result = NetworkManager.instance.execute(request)
			// Widening to RestResponse<Any> lets the null-data branch below rebuild the response,
			// which is then cast back to RestResponse<String> at the end.
			var mappedResponse = ResponseMapper.parseResult(request, result, String::class) as RestResponse<Any>
			var logId = ""
			// A Message sitting in data counts as a failure, just like null data, so both cases go
			// to the failure-logging branch.
			if (mappedResponse.data != null && mappedResponse.data !is Message) {
				if (NetworkLogger.shouldLogSuccess(request)) {
					val endpointRequest = NetworkLogger.createEndpointRequest(mappedResponse, request)
					// Only postLog hands back a log id; send leaves logId as an empty string, and
					// that empty value is what ends up in the message below.
					if (request.isVerifyResponse) {
						logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
					} else {
						TalriTia.INSTANCE.send(endpointRequest)
					}
				}
			} else if (NetworkLogger.shouldLogFailure(request)) {
				val endpointRequest = NetworkLogger.createEndpointRequest(mappedResponse, request)
				if (request.isVerifyResponse) {
					logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
				} else {
					TalriTia.INSTANCE.send(endpointRequest)
				}
			}
			if (NetworkConfig.isServiceProfilerEnabled()) {
				NetworkLogger.logResult(mappedResponse.data != null, request)
			}
			// A response without data carries the log id in its message
			if (mappedResponse.data == null) {
				// If the mapper gave no status, a fresh Message is created so the log id still has
				// a place to go.
				val message = mappedResponse.status ?: Message()
				message.talriTiaId = logId
				mappedResponse = RestResponse(null, message)
			}
			mappedResponse as RestResponse<String>
		} else {
			RestResponse<String>(null, NoNetworkException().toMessage())
		}
		NetworkLogKt.logGenericResponse(response, request)
		return response
	}
}
