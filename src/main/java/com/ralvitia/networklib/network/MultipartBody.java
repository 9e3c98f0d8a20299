package com.ralvitia.networklib.network;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of request bodies sent as multipart: the body object itself goes as JSON under jsonKey
 * (RequestExecutor uses "data" when it is null), the (part name, file path) pairs of multibody
 * as file parts. Both fields are transient so they stay out of that JSON.
 */
public class MultipartBody {
    private transient ArrayList<Pair<String, String>> multibody;
    private transient String jsonKey;

    public MultipartBody(ArrayList<Pair<String, String>> multibody, String jsonKey) {
        this.multibody = multibody;
        this.jsonKey = jsonKey;
    }

    /** Uses null for multibody if bit 1 and for jsonKey if bit 2 is set in {@code mask}. */
    public MultipartBody(ArrayList<Pair<String, String>> multibody, String jsonKey, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : multibody, (mask & 2) != 0 ? null : jsonKey);
    }

    public MultipartBody() {
        this(null, null);
    }

    public final ArrayList<Pair<String, String>> getMultibody() {
        return multibody;
    }

    public final void setMultibody(ArrayList<Pair<String, String>> multibody) {
        this.multibody = multibody;
    }

    public final String getJsonKey() {
        return jsonKey;
    }

    public final void setJsonKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }
}
