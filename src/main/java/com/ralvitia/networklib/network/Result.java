package com.ralvitia.networklib.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Result of a call: either {@link Success} or {@link Failure}.
 */
public abstract class Result<T> {
    private Result() {
    }

    /**
     * Success and Failure pass null; the argument carries no value.
     */
    public Result(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
