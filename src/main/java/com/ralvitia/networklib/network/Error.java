/*
 * A value pair of a response text and a message that is compared, hashed and printed by both
 * fields.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.Intrinsics;

public final class Error {
    private String response;
    private String message;

    public Error(String response, String message) {
        this.response = response;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getResponse() {
        return this.response;
    }

    public String toString() {
        return "Error(response=" + this.response + ", message=" + this.message + ")";
    }

    public int hashCode() {
        String responseValue = this.response;
        // Computes h(response)*31 + h(message) with null as 0, e.g. both null gives 0, so objects
        // that are equal by equals share this value.
        int result = (responseValue != null ? responseValue.hashCode() : 0) * 31;
        String messageValue = this.message;
        return result + (messageValue != null ? messageValue.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Error) {
                Error other = (Error)o;
                // Intrinsics.areEqual is null-safe, so two nulls match and null never matches a
                // non-null.
                if (Intrinsics.areEqual(this.response, other.response) && Intrinsics.areEqual(this.message, other.message)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
