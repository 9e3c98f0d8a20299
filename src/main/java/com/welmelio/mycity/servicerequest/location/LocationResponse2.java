/*
 * An immutable holder for a geocoding reply, made of a results list and a status string that Gson
 * fills from the results and status keys. Only the results list has a getter, so the status is
 * seen only through equals, hashCode and toString. Equality and hashing follow both fields by
 * value, using the list's own equals and hashCode.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationResponse2 {
    @SerializedName("results")
    private final List<GeocodeResult> results;
    @SerializedName("status")
    private final String status1;

    public final List<GeocodeResult> getResults() {
        return this.results;
    }

    public LocationResponse2(List<GeocodeResult> results, String status1) {
        this.results = results;
        this.status1 = status1;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null
    public LocationResponse2(List results, String status1, int defaultMask, DefaultConstructorMarker mark) {
        this((defaultMask & 1) != 0 ? (List) null : results, (defaultMask & 2) != 0 ? (String) null : status1);
    }

    public LocationResponse2() {
        // Mask 3 sets both bits, so both fields start null.
        this((List) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocationResponse2) {
                LocationResponse2 otherResponse = (LocationResponse2) other;
                if (Intrinsics.areEqual(this.results, otherResponse.results) && Intrinsics.areEqual((Object) this.status1, (Object) otherResponse.status1)) {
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
        List<GeocodeResult> results = this.results;
        int result = (results != null ? results.hashCode() : 0) * 31;
        String status1 = this.status1;
        return result + (status1 != null ? status1.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LocationResponse(results=" + this.results + ", status1=" + this.status1 + ")";
    }
}
