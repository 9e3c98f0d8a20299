/*
 * Carries the case number used to build the details path. Gson maps it to the key srNumber, and
 * equality and hashing depend only on that number.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyServiceRequestDetailsRequest {

    @SerializedName(value = "srNumber")
    private String srNumber;

    public MyServiceRequestDetailsRequest(String srNumber) {
        this.srNumber = srNumber;
    }

    /**
     * Bit 1 of mask replaces srNumber with null. The marker is ignored.
     */
    public MyServiceRequestDetailsRequest(String srNumber, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : srNumber);
    }

    public final String getSrNumber() {
        return srNumber;
    }

    public MyServiceRequestDetailsRequest() {
        // Mask 1 gives an instance with a null number. The data source would turn that into a path
        // ending in null.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            return o instanceof MyServiceRequestDetailsRequest && Intrinsics.areEqual(this.srNumber, ((MyServiceRequestDetailsRequest) o).srNumber);
        }
    }

    @Override
    public int hashCode() {
        return this.srNumber != null ? this.srNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MyServiceRequestDetailsRequest(srNumber=" + this.srNumber + ")";
    }
}
