/*
 * Carries a list of SrTypeSearchItem values under the JSON key response, and the totalRecord count
 * lives in RecordCountResponse. getResponse returns the list reference given to the constructor
 * unchanged, so callers share it.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchSrtypeResponse extends RecordCountResponse {

    @SerializedName("response")
    private final List<SrTypeSearchItem> response;

    public HomeSearchSrtypeResponse(List<SrTypeSearchItem> response) {
        // The inherited count starts null and is filled only by Gson. equals and hashCode ignore
        // it and look only at the list.
        super(null, 1, null);
        this.response = response;
    }

    public HomeSearchSrtypeResponse(List<SrTypeSearchItem> response, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask nulls the list; the marker is not read.
        this((mask & 1) != 0 ? null : response);
    }

    public final List<SrTypeSearchItem> getResponse() {
        return response;
    }

    /**
     * Default Constructor
     */
    public HomeSearchSrtypeResponse() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchSrtypeResponse) {
                HomeSearchSrtypeResponse pojo = (HomeSearchSrtypeResponse) other;
                if (Intrinsics.areEqual(this.response, pojo.response)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        List<SrTypeSearchItem> items = this.response;
        return items != null ? items.hashCode() : 0;
    }

    public String toString() {
        return "HomeSearchSRTYPEResponse(response=" + this.response + ")";
    }
}
