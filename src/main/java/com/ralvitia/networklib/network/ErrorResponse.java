/*
 * Gson-mapped error reply with two string fields read from the JSON keys "error" and
 * "error_description". The no-argument constructor yields an instance with both fields null.
 */
package com.ralvitia.networklib.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error response with an error code and its description.
 *
 */
public final class ErrorResponse {
    /**
     * The Java field names differ from the JSON keys, so these annotations decide which JSON
     * values land here when Gson parses.
     */
    @SerializedName("error_description")
    private final String errorDescription;
    @SerializedName("error")
    private final String error;

    public final String getErrorDescription() {
        return errorDescription;
    }

    public final String getError() {
        return this.error;
    }

    public ErrorResponse(String errorDescription, String error) {
        this.errorDescription = errorDescription;
        this.error = error;
    }

    /** Uses null for the arguments whose bit is set in {@code mask}. */
    public ErrorResponse(String errorDescription, String error, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls errorDescription and bit 2 nulls error; other bits are ignored.
        this((mask & 1) != 0 ? null : errorDescription, (mask & 2) != 0 ? null : error);
    }

    public ErrorResponse() {
        // Mask 3 sets both bits, so both fields are null whatever is passed.
        this(null, null, 3, null);
    }

    public String toString() {
        return "ErrorResponse(errorDescription=" + this.errorDescription + ", error=" + this.error + ")";
    }

    public int hashCode() {
        String errorDescription = this.errorDescription;
        int result = (errorDescription != null ? errorDescription.hashCode() : 0) * 31;
        String error = this.error;
        // Computes h(errorDescription)*31 + h(error), with null counting as 0.
        return result + (error != null ? error.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ErrorResponse) {
                ErrorResponse other = (ErrorResponse)o;
                if (Intrinsics.areEqual(this.errorDescription, other.errorDescription) && Intrinsics.areEqual(this.error, other.error)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
