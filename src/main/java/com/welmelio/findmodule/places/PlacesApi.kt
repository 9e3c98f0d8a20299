/*
 * Sends two GET requests, a nearby place search and an address geocode, each built on a base URL
 * and api key from FindModuleHolder.findConfig. Both follow the same path: check connectivity,
 * execute through NetworkManager, parse with ResponseMapper, report to TalriTia as NetworkLogger
 * allows, and record the result when service profiling is on. A response with null data is rebuilt
 * so that its status Message carries the TalriTia log id. Without a connection no request is made,
 * and the result holds a NoNetworkException message. Every path ends in logGenericResponse.
 */
package com.welmelio.findmodule.places

import app.talritia.TalriTia
import app.talritia.logGenericResponse
import app.network.util.NoNetworkException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import com.welmelio.findmodule.FindModuleHolder
import com.welmelio.findmodule.pojo.GooglePlacesResponse
import com.welmelio.findmodule.pojo.LocationResponse
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message

class  PlacesApi {

    fun fetchNearbyPlaces(longitude: String, latitude: String, placeType: String): RestResponse<GooglePlacesResponse> {

        // Latitude comes first although the parameters take longitude first, so latitude "40.7"
        // and longitude "-74.0" give "40.7,-74.0".
        val latLang = "$latitude,$longitude"
        val builder = NetworkRequest2.RequestBuilder<GooglePlacesResponse>(GetEndpoint("/maps/api/place/nearbysearch/json"))
        builder.setBaseUrl(FindModuleHolder.findConfig.placesUrl)
        builder.addQueryParam("location", latLang)
        builder.addQueryParam("radius", "6371.0")
        builder.addQueryParam("types", placeType)
        builder.addQueryParam("sensor", "true")
        builder.addQueryParam("key", FindModuleHolder.findConfig.apiKey)
        val endpointRequest = builder.build()
        // This is reassigned below when the parse yields no data or when the device is offline.
        var restResponse: RestResponse<GooglePlacesResponse>
        if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
            val endpointResponse = NetworkManager.instance.execute(endpointRequest)
            restResponse =
                ResponseMapper.parseResult(endpointRequest, endpointResponse, GooglePlacesResponse::class) as RestResponse<GooglePlacesResponse>
            // This stays empty unless a verified log post returns an id.
            var logId = ""
            // Null data, or data that is a Message, counts as a failure for logging.
            if (restResponse.data == null || (restResponse.data as Any?) is Message) {
                if (NetworkLogger.shouldLogFailure(endpointRequest)) {
                    val request = NetworkLogger.createEndpointRequest(restResponse, endpointRequest)
                    // A verified request waits for postLog so its id can be kept, while other
                    // requests are sent without one.
                    if (endpointRequest.isVerifyResponse) {
                        logId = TalriTia.INSTANCE.postLog(request)?.logId ?: ""
                    } else TalriTia.INSTANCE.send(request)
                }
            } else if (NetworkLogger.shouldLogSuccess(endpointRequest)) {
                val request = NetworkLogger.createEndpointRequest(restResponse, endpointRequest)
                if (endpointRequest.isVerifyResponse) {
                    logId = TalriTia.INSTANCE.postLog(request)?.logId ?: ""
                } else TalriTia.INSTANCE.send(request)
            }
            // The profiler counts a call as successful only when data is non-null.
            if (NetworkConfig.isServiceProfilerEnabled()) NetworkLogger.logResult(
                restResponse.data != null,
                endpointRequest
            )
            // Only null data is rebuilt here, reusing the parsed status or a new Message stamped
            // with logId. Data that is a Message was logged as a failure above but is returned as
            // parsed.
            if (restResponse.data == null) {
                val message = restResponse.status ?: Message()
                message.talriTiaId = logId
                restResponse = RestResponse(null, message)
            }
        } else restResponse = RestResponse(null, NoNetworkException().toMessage())
        logGenericResponse(restResponse, endpointRequest)
        return restResponse
    }

    /**
     * Resolves an address through the same connectivity, logging and failure steps as
     * fetchNearbyPlaces, against the geocode base URL.
     */
    fun geocodeAddress(address : String): RestResponse<LocationResponse> {

        val builder = NetworkRequest2.RequestBuilder<LocationResponse>(GetEndpoint("geocode/json"))
        builder.setBaseUrl(FindModuleHolder.findConfig.geocodeUrl)
        builder.addQueryParam("address", address)
        builder.addQueryParam("key", FindModuleHolder.findConfig.apiKey)
        val endpointRequest = builder.build()
        var restResponse: RestResponse<LocationResponse>
        if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
            val endpointResponse = NetworkManager.instance.execute(endpointRequest)
            restResponse =
                ResponseMapper.parseResult(endpointRequest, endpointResponse, LocationResponse::class) as RestResponse<LocationResponse>
            var logId = ""
            // This uses the same failure test as the place search.
            if (restResponse.data == null || (restResponse.data as Any?) is Message) {
                if (NetworkLogger.shouldLogFailure(endpointRequest)) {
                    val request = NetworkLogger.createEndpointRequest(restResponse, endpointRequest)
                    if (endpointRequest.isVerifyResponse) {
                        logId = TalriTia.INSTANCE.postLog(request)?.logId ?: ""
                    } else TalriTia.INSTANCE.send(request)
                }
            } else if (NetworkLogger.shouldLogSuccess(endpointRequest)) {
                val request = NetworkLogger.createEndpointRequest(restResponse, endpointRequest)
                if (endpointRequest.isVerifyResponse) {
                    logId = TalriTia.INSTANCE.postLog(request)?.logId ?: ""
                } else TalriTia.INSTANCE.send(request)
            }
            if (NetworkConfig.isServiceProfilerEnabled()) NetworkLogger.logResult(
                restResponse.data != null,
                endpointRequest
            )
            // Null data is rebuilt with a status message stamped with logId, as in the place
            // search.
            if (restResponse.data == null) {
                val message = restResponse.status ?: Message()
                message.talriTiaId = logId
                restResponse = RestResponse(null, message)
            }
        } else restResponse = RestResponse(null, NoNetworkException().toMessage())
        logGenericResponse(restResponse, endpointRequest)
        return restResponse
    }
}
