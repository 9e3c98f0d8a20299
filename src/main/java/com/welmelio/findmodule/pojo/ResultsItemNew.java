/*
 * Gson model for one geocoding result: the SerializedName keys map the formatted address,
 * geometry, place id, types and address components into fields that only have getters.
 */
package com.welmelio.findmodule.pojo;

import com.google.gson.annotations.SerializedName;

import com.welmelio.mycity.servicerequest.location.Geometry2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResultsItemNew {
    @SerializedName("address_components")
    private List<AddressComponentsItemNew> addressComponents;
    @SerializedName("formatted_address")
    private String formattedAddress;
    @SerializedName("geometry")
    private Geometry2 geometry;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("types")
    private List<String> types;

    public final String getFormattedAddress() {
        return this.formattedAddress;
    }

    public final List<String> getTypes() {
        return this.types;
    }

    public final Geometry2 getGeometry() {
        return this.geometry;
    }

    public final List<AddressComponentsItemNew> getAddressComponents() {
        return this.addressComponents;
    }

    public final String getPlaceId() {
        return this.placeId;
    }

    @Override
    public String toString() {
        // toString returns just the formatted address; for a result parsed without
        // formatted_address it throws a NullPointerException instead of returning null.
        String formattedAddress = this.formattedAddress;
        if (formattedAddress == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return formattedAddress;
    }
}
