package com.ralvitia.networklib.network;

import k.a0.d.g_2;

/**
 * Result of a call: either {@link Success} or {@link Failure}.
 */
public abstract class Result<T> {
    private Result() {
    }

    /**
     * Success and Failure pass null; the argument carries no value.
     */
    public Result(g_2 constructorMarker) {
        this();
    }
}
