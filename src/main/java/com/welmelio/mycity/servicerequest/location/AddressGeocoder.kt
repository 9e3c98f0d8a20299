package com.welmelio.mycity.servicerequest.location

import app.talritia.NetworkLogKt
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse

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
		urlBuilder.setRequiresAuth(true)
		val request = urlBuilder.build()
		// With no connection nothing is sent, and the caller gets a no-internet message instead.
		val response = if (isNetworkConnected(NetworkManager.instance.restConfig.cause.context)) {
			val result = NetworkManager.instance.execute(request)
			ResponseMapper.parseResult(request, result, LocationResponse2::class) as RestResponse<LocationResponse2>
		} else {
			RestResponse<LocationResponse2>(null, NoNetworkException().toMessage())
		}
		// This runs for both branches, including the no-connection response.
		NetworkLogKt.logGenericResponse(response, request)
		return response
	}
}
