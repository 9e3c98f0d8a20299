/*
 * Holds one geocoding result that Gson maps from JSON keys such as formatted_address and geometry.
 * Callers read only the formatted address and the geometry, and toString returns the address text.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GeocodeResult {

    public final String getFormattedAddress() {
        return this.formattedAddress;
    }

    public final Geometry2 getGeometry() {
        return this.geometry;
    }

    @SerializedName("formatted_address")
    private String formattedAddress;
    @SerializedName("geometry")
    private Geometry2 geometry;
    @SerializedName("address_components")
    private List<Object> addressComponents;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("types")
    private List<String> types;

    @Override
    public String toString() {
        // Throws NullPointerException rather than returning null when the parsed JSON had no
        // formatted_address.
        String formattedAddress = this.formattedAddress;
        if (formattedAddress == null) {
            Intrinsics.throwNpe();
        }

        return formattedAddress;
    }
}
