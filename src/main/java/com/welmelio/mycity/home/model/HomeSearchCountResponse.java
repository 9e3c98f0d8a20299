/*
 * Wraps a single SearchCounts value read from the JSON key count, on top of the NetworkResponse
 * base type. Equality, hashing and text output look only at count, so fields inherited from
 * NetworkResponse take no part in them.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchCountResponse extends NetworkResponse {

    @SerializedName("count")
    private final SearchCounts count;

    public HomeSearchCountResponse(SearchCounts count) {
        this.count = count;
    }

    /**
     * Bit 1 of the mask nulls count; the marker argument is not read.
     */
    public HomeSearchCountResponse(SearchCounts count, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : count);
    }

    public final SearchCounts getCount() {
        return this.count;
    }

    /**
     * Default Constructor
     */
    public HomeSearchCountResponse() {
        // Mask 1 makes count null; Gson fills it afterwards when the JSON has a count key.
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchCountResponse) {
                HomeSearchCountResponse pojo = (HomeSearchCountResponse) other;
                if (Intrinsics.areEqual(this.count, pojo.count)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        SearchCounts counts = this.count;
        return counts != null ? counts.hashCode() : 0;
    }

    public String toString() {
        return "HomeSearchCountResponse(count=" + this.count + ")";
    }
}
