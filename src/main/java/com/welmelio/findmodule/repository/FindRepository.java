/*
 * Forwards nearby-place searches and address geocoding to a PlacesApi data source and returns its
 * RestResponse results unchanged.
 */
package com.welmelio.findmodule.repository;

import com.welmelio.findmodule.places.PlacesApi;
import com.welmelio.findmodule.pojo.GooglePlacesResponse;
import com.welmelio.findmodule.pojo.LocationResponse;
import com.ralvitia.networklib.network.RestResponse;

public final class FindRepository {

    private PlacesApi remoteDataSource;

    public FindRepository(final PlacesApi findRemoteDataSource) {
        remoteDataSource = findRemoteDataSource;
    }

    /**
     * Longitude comes before latitude here, and both are passed as strings in that same order to
     * fetchNearbyPlaces.
     */
    public final RestResponse<GooglePlacesResponse> getNearbyPlaces(String longitude, String latitude, String placeType) {
        return remoteDataSource.fetchNearbyPlaces(longitude, latitude, placeType);
    }

    public final RestResponse<LocationResponse> geocodeAddress(String address) {
        return remoteDataSource.geocodeAddress(address);
    }

}
