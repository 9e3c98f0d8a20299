/*
 * Gson model for a geocoding reply that maps the JSON keys results and status to final fields; a
 * key absent from the JSON leaves its field null.
 */
package com.welmelio.findmodule.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationResponse {
    @SerializedName("results")
    private final List<ResultsItemNew> results;
    @SerializedName("status")
    private final String status;

    public final List<ResultsItemNew> getResults() {
        return this.results;
    }

    public final String getStatus() {
        return this.status;
    }

    public LocationResponse(List<ResultsItemNew> results, String status) {
        this.results = results;
        this.status = status;
    }

    // Default-argument constructor: set mask bits fall back to null.
    public LocationResponse(List results, String status, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : results, (mask & 2) != 0 ? null : status);
    }

    /**
     * Mask 3 sets both bits, so both fields start null; this no-argument form lets Gson create the
     * object before filling in the fields.
     */
    public LocationResponse() {
        this((List)null, (String)null, 3, (DefaultConstructorMarker)null);
    }
}
