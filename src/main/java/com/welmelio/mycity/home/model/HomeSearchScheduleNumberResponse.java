/*
 * Carries a list of ScheduleNumberResponseItem values under the JSON key response, with the
 * totalRecord count kept in RecordCountResponse. Each item holds a PropertyParameters, so
 * comparing two responses compares those nested values element by element.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchScheduleNumberResponse extends RecordCountResponse {

    @SerializedName("response")
    private final List<ScheduleNumberResponseItem> response;

    public HomeSearchScheduleNumberResponse(List<ScheduleNumberResponseItem> response) {
        // The inherited count starts null and is left for Gson to fill. Equality and hashing
        // ignore it, so two responses with equal lists but different totals are equal.
        super(null, 1, null);
        this.response = response;
    }

    public HomeSearchScheduleNumberResponse(List<ScheduleNumberResponseItem> response, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : response);
    }

    public final List<ScheduleNumberResponseItem> getResponse() {
        return response;
    }

    /**
     * Default Constructor
     */
    public HomeSearchScheduleNumberResponse() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchScheduleNumberResponse) {
                HomeSearchScheduleNumberResponse pojo = (HomeSearchScheduleNumberResponse) other;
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
        List<ScheduleNumberResponseItem> items = this.response;
        return items != null ? items.hashCode() : 0;
    }

    public String toString() {
        // The printed label is HomeSearchSCHEDULENUMBERResponse, which differs from the class name
        // in case.
        return "HomeSearchSCHEDULENUMBERResponse(response=" + this.response + ")";
    }
}
