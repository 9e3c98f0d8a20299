/*
 * Carries the list of CsdItem hits that Gson reads from the "response" key, on top of whatever
 * RecordCountResponse holds. equals, hashCode and toString look only at this list, so two
 * responses with equal lists match whatever their inherited state.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeSearchCsdResponse extends RecordCountResponse {
    @SerializedName("response")
    private final List<CsdItem> response;

    public final List<CsdItem> getResponse() {
        return this.response;
    }

    public HomeSearchCsdResponse(List<CsdItem> response) {
        // Passes null, 1 and null to the parent constructor, so the parent is set up the same way
        // for every instance of this class.
        super(null, 1, null);
        this.response = response;
    }

    // A set first bit in mask replaces response with null.
    public HomeSearchCsdResponse(List response, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : response);
    }

    public HomeSearchCsdResponse() {
        // Mask 1 nulls response, giving an instance whose list is null until Gson fills it.
        this((List)null, 1, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchCsdResponse) {
                HomeSearchCsdResponse that = (HomeSearchCsdResponse)other;
                if (Intrinsics.areEqual(this.response, that.response)) {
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
        List<CsdItem> items = this.response;
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HomeSearchCSDResponse(response=" + this.response + ")";
    }
}
