/*
 * Wraps the case details that arrive under the JSON key "Response" in a NetworkResponse subclass.
 * The no-argument constructor leaves response null until Gson fills it, so getResponse returns
 * null when the key is missing.
 */
package com.welmelio.mycity.myservicerequest.details;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MySrCaseResponse extends NetworkResponse {
    @SerializedName("Response")
    private final CaseDetails response;

    public final CaseDetails getResponse() {
        return this.response;
    }

    public MySrCaseResponse(CaseDetails response) {
        this.response = response;
    }

    // Default-arguments constructor: a set bit in the mask replaces the argument with null.
    public MySrCaseResponse(CaseDetails response, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : response);
    }

    public MySrCaseResponse() {
        // Mask 1 nulls the single argument.
        this((CaseDetails) null, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MySrCaseResponse)) {
            return false;
        }
        MySrCaseResponse other = (MySrCaseResponse) o;
        // Compares and hashes only response, not any state inherited from NetworkResponse, since
        // super.equals and super.hashCode are not called.
        return Intrinsics.areEqual(response, other.response);
    }

    @Override
    public int hashCode() {
        return response != null ? response.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MySrCaseResponse(response=" + response + ")";
    }
}
