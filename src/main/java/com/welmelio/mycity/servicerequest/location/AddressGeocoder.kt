package com.welmelio.mycity.servicerequest.location

import app.talritia.TalriTia
import app.talritia.NetworkLogKt
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message

class AddressGeocoder {

	/**
	 * Geocodes the given address with the Google Geocoding API
	 *
	 * @param address Address of the location to be used to obtain the geocode
	 * @return the geocoding response, or a response carrying an error message
	 */
	fun geocode(address: String): RestResponse<LocationResponse2> {
		val urlBuilder = NetworkRequest2.RequestBuilder<RestResponse<LocationResponse2?>>(GetEndpoint("maps/api/geocode/json"))
		// Requests go to the Geocoding host instead of the configured default base URL; the system
		// property mycity.geocodeUrl points it elsewhere (a local server).
		urlBuilder.setBaseUrl(System.getProperty("mycity.geocodeUrl", "https://maps.googleapis.com/"))
		urlBuilder.addQueryParam("address", address)
		urlBuilder.addQueryParam("key", "YOUR_GOOGLE_MAPS_API_KEY")
		urlBuilder.setRequiresAuth(false)
		val request = urlBuilder.build()
		// With no connection nothing is sent, and the caller gets a NoConnectionError message
		// instead.
		val response = if (isNetworkConnected(NetworkManager.instance.restConfig.cause.context)) {
			val result = NetworkManager.instance.execute(request)
			var mappedResponse = ResponseMapper.parseResult(request, result, LocationResponse2::class) as RestResponse<Any>
			var logId = ""
			// Data that is itself a Message is logged as an error, not a success.
			if (mappedResponse.data != null && mappedResponse.data !is Message) {
				if (NetworkLogger.shouldLogSuccess(request)) {
					val endpointRequest = NetworkLogger.createEndpointRequest(mappedResponse, request)
					// A blocking log is only used when a log id is required, because the id must
					// be known before the response is rebuilt below.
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
				// logId stays empty when logging was skipped or ran asynchronously, and any
				// existing status message is kept.
				val message = mappedResponse.status ?: Message()
				message.talriTiaId = logId
				mappedResponse = RestResponse(null, message)
			}
			mappedResponse as RestResponse<LocationResponse2>
		} else {
			RestResponse<LocationResponse2>(null, NoNetworkException().toMessage())
		}
		// This runs for both branches, including the no-connection response.
		NetworkLogKt.logGenericResponse(response, request)
		return response
	}
}
