/*
 * Holds one call's outcome: the response text, an Error, an int header code and a Throwable, where
 * each object field may be null. It follows the Kotlin data-class style, with value-based equals,
 * hashCode and toString and a mask constructor that fills in defaults.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallResponse {
    private String response;
    private Error error;
    private int headerCode;
    private Throwable throwable ;

    public CallResponse(String response, Error error, int headerCode, Throwable throwable) {
        this.response = response;
        this.error = error;
        this.headerCode = headerCode;
        this.throwable = throwable;
    }

    /** Uses the defaults for the arguments whose bit is set in {@code mask}. */
    public CallResponse(String response, Error error, int headerCode, Throwable throwable, int mask, DefaultConstructorMarker marker) {
        // Each mask bit picks a default for one argument: 1 response, 2 error, 4 header code, 8
        // throwable. With mask 4, headerCode becomes 9999 whatever was passed.
        this((mask & 1) != 0 ? null : response, (mask & 2) != 0 ? null : error,
                (mask & 4) != 0 ? 9999 : headerCode, (mask & 8) != 0 ? null : throwable);
    }


    public final String getResponse() {
        return this.response;
    }

    public final Error getError() {
        return this.error;
    }

    public final int getHeaderCode() {
        return this.headerCode;
    }


    public final Throwable getThrowable() {
        return this.throwable;
    }

    public CallResponse() {
        // Mask 15 sets all four bits, so the 0 passed here is replaced, and the result has a null
        // response, error and throwable and header code 9999.
        this(null, null, 0, null, 15, null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CallResponse) {
                CallResponse other = (CallResponse) o;
                if (Intrinsics.areEqual(this.response, other.response) && Intrinsics.areEqual(this.error, other.error)
                        && this.headerCode == other.headerCode && Intrinsics.areEqual(this.throwable, other.throwable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String responseValue = this.response;
        int result = (responseValue != null ? responseValue.hashCode() : 0) * 31;
        Error errorValue = this.error;
        // Computes ((h(response)*31 + h(error))*31 + headerCode)*31 + h(throwable), with null
        // hashing to 0; the default instance gives 9999*31 = 309969.
        result = ((result + (errorValue != null ? errorValue.hashCode() : 0)) * 31 + this.headerCode) * 31;
        Throwable throwableValue = this.throwable;
        return result + (throwableValue != null ? throwableValue.hashCode() : 0);
    }

    public String toString() {
        return "CallResponse(response=" + this.response + ", error=" + this.error + ", headerCode=" + this.headerCode + ", throwable=" + this.throwable + ")";
    }
}
