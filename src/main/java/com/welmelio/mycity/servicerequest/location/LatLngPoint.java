/*
 * An immutable point with longitude and latitude held as boxed Doubles, so either can be null when
 * the JSON lacks that key. Gson fills the fields from the lng and lat keys, and equality compares
 * both values, with null equal to null.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LatLngPoint {
    @SerializedName("lng")
    private final Double lng;
    @SerializedName("lat")
    private final Double lat;

    public final Double getLng() {
        return this.lng;
    }

    public final Double getLat() {
        return this.lat;
    }

    public LatLngPoint(Double lng, Double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null
    public LatLngPoint(Double lng, Double lat, int defaultMask, DefaultConstructorMarker mark) {
        this((defaultMask & 1) != 0 ? (Double) null : lng, (defaultMask & 2) != 0 ? (Double) null : lat);
    }

    public LatLngPoint() {
        // Mask 3 sets both bits, so both coordinates start null; callers of getLng and getLat must
        // check for null before unboxing.
        this((Double) null, (Double) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LatLngPoint) {
                LatLngPoint otherPoint = (LatLngPoint) other;
                // Compares through Double.equals, so NaN equals NaN here while 0.0 and -0.0
                // differ, unlike the primitive == operator.
                if (Intrinsics.areEqual(this.lng, otherPoint.lng) && Intrinsics.areEqual(this.lat, otherPoint.lat)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Double lng = this.lng;
        int result = (lng != null ? lng.hashCode() : 0) * 31;
        Double lat = this.lat;
        return result + (lat != null ? lat.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Location(lng=" + this.lng + ", lat=" + this.lat + ")";
    }
}
