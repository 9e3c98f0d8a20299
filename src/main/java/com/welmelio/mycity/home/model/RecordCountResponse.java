/*
 * Abstract base that adds a nullable Integer, read from the JSON key totalRecord, to
 * NetworkResponse. The no-argument constructor leaves it null until Gson sets it.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RecordCountResponse extends NetworkResponse {

    @SerializedName("totalRecord")
    private final Integer count;

    public RecordCountResponse(Integer count) {
        this.count = count;
    }

    public RecordCountResponse(Integer count, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : count);
    }

    public RecordCountResponse() {
        this(null, 1, null);
    }
}
