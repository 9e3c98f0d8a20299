/*
 * Carries a list of SrnoResponseItem values under the JSON key response, with RecordCountResponse
 * holding the totalRecord count. equals and hashCode compare only the list, element by element,
 * through each item's own equals.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchSrnoResponse extends RecordCountResponse {

    @SerializedName("response")
    private final List<SrnoResponseItem> response;

    public HomeSearchSrnoResponse(List<SrnoResponseItem> response) {
        // The inherited count starts null and only Gson sets it. It plays no part in equality, so
        // responses that differ only in total are equal.
        super(null, 1, null);
        this.response = response;
    }

    public HomeSearchSrnoResponse(List<SrnoResponseItem> response, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : response);
    }

    public final List<SrnoResponseItem> getResponse() {
        return response;
    }

    /**
     * Default Constructor
     */
    public HomeSearchSrnoResponse() {
        this(null, 1, null);
    }


    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchSrnoResponse) {
                HomeSearchSrnoResponse pojo = (HomeSearchSrnoResponse) other;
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
        // A null list hashes to 0 while an empty list hashes to 1 under the List contract, and
        // equals also tells the two apart.
        List<SrnoResponseItem> items = this.response;
        return items != null ? items.hashCode() : 0;
    }

    public String toString() {
        return "HomeSearchSRNOResponse(response=" + this.response + ")";
    }
}
