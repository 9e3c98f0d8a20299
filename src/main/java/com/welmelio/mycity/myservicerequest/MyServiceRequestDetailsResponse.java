/*
 * Wraps the parsed body of the complaint details call and extends the network library's
 * NetworkResponse. Gson fills the single field from the JSON key Response, with a capital R.
 * Equality, hashing and the string form depend only on the wrapped details.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyServiceRequestDetailsResponse extends NetworkResponse implements Serializable {

    /**
     * The key is case-sensitive, so a body that spells it response in lower case leaves this field
     * null.
     */
    @SerializedName(value = "Response")
    private final ServiceRequestDetails response;

    public MyServiceRequestDetailsResponse(ServiceRequestDetails response) {
        this.response = response;
    }

    public MyServiceRequestDetailsResponse(ServiceRequestDetails response, int mask, DefaultConstructorMarker marker) {
        this((mask & 0x01) != 0 ? null : response);
    }


    public final ServiceRequestDetails getResponse() {
        return this.response;
    }

    public MyServiceRequestDetailsResponse() {
        // Mask 1 nulls the details. This is the same empty state the repository builds when no
        // data arrives.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            return o instanceof MyServiceRequestDetailsResponse && Intrinsics.areEqual(this.response, ((MyServiceRequestDetailsResponse)o).response);
        }
    }

    @Override
    public int hashCode() {
        return this.response != null ? this.response.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MyServiceRequestDetailsResponse(response=" + this.response + ")";
    }
}
