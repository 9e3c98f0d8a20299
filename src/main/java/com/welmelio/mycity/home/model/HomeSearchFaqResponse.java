/*
 * Carries a list of FaqItem values read from the JSON key response, while RecordCountResponse
 * holds the totalRecord count. The list is stored without copying, and equals and hashCode depend
 * on it alone.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchFaqResponse extends RecordCountResponse {

    @SerializedName("response")
    private final List<FaqItem> response;

    public HomeSearchFaqResponse(List<FaqItem> response) {
        // super(null, 1, null) starts the inherited count as null. Gson sets it only if it finds
        // totalRecord in the JSON, and it never affects equals or hashCode here.
        super(null, 1, null);
        this.response = response;
    }

    public HomeSearchFaqResponse(List<FaqItem> response, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : response);
    }

    public final List<FaqItem> getResponse() {
        return response;
    }

    /**
     * Default Constructor
     */
    public HomeSearchFaqResponse() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchFaqResponse) {
                HomeSearchFaqResponse pojo = (HomeSearchFaqResponse) other;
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
        List<FaqItem> items = this.response;
        return items != null ? items.hashCode() : 0;
    }

    public String toString() {
        return "HomeSearchFaqResponse(response=" + this.response + ")";
    }
}
