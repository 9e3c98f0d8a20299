/*
 * Holds the location part of a case as Gson reads it from the "gISData" object: an address, a
 * deleted flag, latitude and longitude as separate numbers, and two number lists under
 * "coordinates" and "reverseCoordinates". Every field is final and nullable; only address and
 * coordinates have getters, and all six fields feed equals, hashCode and toString.
 */
package com.welmelio.mycity.myservicerequest.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GISData {
    @SerializedName("reverseCoordinates")
    private final List<Double> reverseCoordinates;
    @SerializedName("address")
    private final String address;
    @SerializedName("deleted")
    private final Boolean deleted;
    @SerializedName("latitude")
    private final Double latitude;
    @SerializedName("coordinates")
    private final List<Double> coordinates;
    @SerializedName("longitude")
    private final Double longitude;

    public final String getAddress() {
        return this.address;
    }

    /**
     * Returns the stored list itself; nothing here checks its length or element order, so callers
     * must handle null, an empty list or fewer elements than they index.
     */
    public final List<Double> getCoordinates() {
        return this.coordinates;
    }

    public GISData(List<Double> reverseCoordinates, String address, Boolean deleted, Double latitude, List<Double> coordinates, Double longitude) {
        this.reverseCoordinates = reverseCoordinates;
        this.address = address;
        this.deleted = deleted;
        this.latitude = latitude;
        this.coordinates = coordinates;
        this.longitude = longitude;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null.
    public GISData(List<Double> reverseCoordinates, String address, Boolean deleted, Double latitude, List<Double> coordinates, Double longitude, int defaultsMask, DefaultConstructorMarker marker) {
        // For example a mask of 9 (1 + 8) nulls reverseCoordinates and latitude and keeps the
        // other four arguments.
        this((defaultsMask & 1) != 0 ? null : reverseCoordinates, (defaultsMask & 2) != 0 ? null : address, (defaultsMask & 4) != 0 ? null : deleted, (defaultsMask & 8) != 0 ? null : latitude, (defaultsMask & 0x10) != 0 ? null : coordinates, (defaultsMask & 0x20) != 0 ? null : longitude);
    }

    public GISData() {
        // 63 is binary 111111, one bit per field, so all six fields start null.
        this((List) null, (String) null, (Boolean) null, (Double) null, (List) null, (Double) null, 63, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GISData)) {
            return false;
        }
        GISData other = (GISData) o;
        // Doubles compare with Double.equals, so two NaN values are equal and 0.0 differs from
        // -0.0; coordinate lists must hold equal values in the same order.
        return Intrinsics.areEqual(reverseCoordinates, other.reverseCoordinates) && Intrinsics.areEqual((Object) address, (Object) other.address) && Intrinsics.areEqual(deleted, other.deleted) && Intrinsics.areEqual((Object) latitude, (Object) other.latitude) && Intrinsics.areEqual(coordinates, other.coordinates) && Intrinsics.areEqual((Object) longitude, (Object) other.longitude);
    }

    @Override
    public int hashCode() {
        int result = (reverseCoordinates != null ? reverseCoordinates.hashCode() : 0) * 31;
        result = (result + (address != null ? address.hashCode() : 0)) * 31;
        result = (result + (deleted != null ? deleted.hashCode() : 0)) * 31;
        result = (result + (latitude != null ? latitude.hashCode() : 0)) * 31;
        result = (result + (coordinates != null ? coordinates.hashCode() : 0)) * 31;
        return result + (longitude != null ? longitude.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GISData(reverseCoordinates=" + reverseCoordinates + ", address=" + address + ", deleted=" + deleted + ", latitude=" + latitude + ", coordinates=" + coordinates + ", longitude=" + longitude + ")";
    }
}
