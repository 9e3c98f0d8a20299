/*
 * Forwards an address string to the geocoder it was built with and returns that call's response
 * unchanged; the address and the geocoder are each checked for null before use.
 */
package com.welmelio.mycity.servicerequest.location;

import com.ralvitia.networklib.network.RestResponse;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRepository {
    private AddressGeocoder remoteDataSource;

    public final RestResponse<LocationResponse2> geocode(String address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        return this.remoteDataSource.geocode(address);
    }

    public LocationRepository(AddressGeocoder locationRemoteDataSource) {
        Intrinsics.checkParameterIsNotNull(locationRemoteDataSource, "locationRemoteDataSource");
        this.remoteDataSource = locationRemoteDataSource;
    }
}
