/*
 * Success branch of Result, wrapping one value that may be null; two instances are equal when
 * their data is equal.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Status : Success
 */
public final class Success<T> extends Result<T> {
    private final T data;

    public Success(T data) {
        // null is the unused marker for Result's constructor.
        super(null);
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }

    public String toString() {
        return "Success(data=" + this.data + ")";
    }

    public int hashCode() {
        T value = this.data;
        // The hash is the data's own, or 0 when data is null.
        return value != null ? value.hashCode() : 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Success) {
                Success other = (Success)o;
                if (Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
