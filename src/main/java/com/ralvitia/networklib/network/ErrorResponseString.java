/*
 * Gson-mapped record of an error: a response text, a stack trace text and an int header code,
 * under JSON keys of the same names. Value-based equals, hashCode and toString cover all three
 * fields.
 */
package com.ralvitia.networklib.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error details: response, stack trace and header code.
 *
 */
public final class ErrorResponseString {
    @SerializedName("response")
    private final String response;
    @SerializedName("stackTrace")
    private final String stackTrace;
    @SerializedName("headerCode")
    private final int headerCode;

    public ErrorResponseString(String response, String stackTrace, int headerCode) {
        this.response = response;
        this.stackTrace = stackTrace;
        this.headerCode = headerCode;
    }

    /** Uses "", "" and 9999 for the arguments whose bit is set in {@code mask}. */
    public ErrorResponseString(String response, String stackTrace, int headerCode, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives response "", bit 2 stackTrace "" and bit 4 headerCode 9999; unlike
        // CallResponse, the string defaults are empty strings, not null.
        this((mask & 1) != 0 ? "" : response, (mask & 2) != 0 ? "" : stackTrace, (mask & 4) != 0 ? 9999 : headerCode);
    }

    public ErrorResponseString() {
        // Mask 7 replaces all three arguments, so this yields "", "" and 9999.
        this(null, null, 0, 7, null);
    }

    public String toString() {
        return "ErrorResponseString(response=" + this.response + ", stackTrace=" + this.stackTrace + ", headerCode=" + this.headerCode + ")";
    }

    public int hashCode() {
        // Computes (h(response)*31 + h(stackTrace))*31 + headerCode; for the default instance the
        // empty strings hash to 0, giving 9999.
        int result = (this.response != null ? this.response.hashCode() : 0) * 31 + (this.stackTrace != null ? this.stackTrace.hashCode() : 0);
        return result * 31 + this.headerCode;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ErrorResponseString) {
                ErrorResponseString other = (ErrorResponseString)o;
                if (Intrinsics.areEqual(this.response, other.response) && Intrinsics.areEqual(this.stackTrace, other.stackTrace) && this.headerCode == other.headerCode) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
