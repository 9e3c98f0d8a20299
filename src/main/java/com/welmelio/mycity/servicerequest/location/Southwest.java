/*
 * Holds the southwest corner of a viewport that Gson maps from lng and lat keys. Both are nullable
 * Doubles, and the class compares, hashes and prints by those two values.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Southwest {
    @SerializedName("lng")
    private final Double lng;

    @SerializedName("lat")
    private final Double lat;

    public Southwest(Double lng, Double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * With mask 1 lng becomes null, with mask 2 lat becomes null, and with mask 3 both do. The
     * no-argument constructor uses 3, which leaves Gson to set the fields.
     */
    public Southwest(Double lng, Double lat, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : lng, (mask & 2) != 0 ? null : lat);
    }

    public Southwest() {
        this((Double) null, (Double) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Southwest) {
                Southwest other = (Southwest) o;
                if (Intrinsics.areEqual(this.lng, other.lng) && Intrinsics.areEqual(this.lat, other.lat)) {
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
        // Gives 31 times the hash of lng plus the hash of lat, with 0 for each null, which keeps
        // it consistent with equals.
        int result = (lng != null ? lng.hashCode() : 0) * 31;
        Double lat = this.lat;
        return result + (lat != null ? lat.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Southwest(lng=" + this.lng + ", lat=" + this.lat + ")";
    }
}
