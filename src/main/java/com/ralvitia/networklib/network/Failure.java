/*
 * Failure branch of Result, holding optional data alongside a Throwable; equality and hashing use
 * both.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Status : Failure
 */

public final class Failure<T> extends Result<T> {
    private final T data;
    private final Throwable error;

    public Failure(T data, Throwable error) {
        // Result's public constructor takes a Kotlin marker that it does not use, so null is
        // passed.
        super(null);
        this.data = data;
        this.error = error;
    }

    public final T getData() {
        return this.data;
    }

    public String toString() {
        return "Failure(data=" + this.data + ", error=" + this.error + ")";
    }

    public int hashCode() {
        T value = this.data;
        int result = (value != null ? value.hashCode() : 0) * 31;
        Throwable errorValue = this.error;
        // Computes h(data)*31 + h(error) with null as 0; data's own hashCode decides the first
        // part.
        return result + (errorValue != null ? errorValue.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Failure) {
                Failure other = (Failure)o;
                if (Intrinsics.areEqual(this.data, other.data) && Intrinsics.areEqual(this.error, other.error)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
