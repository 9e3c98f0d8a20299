/*
 * Reply model for user and device registration, adding an extra string to the fields inherited
 * from NetworkResponse.
 */
package com.ralvitia.commonlibrary.account.registration;

import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the response returned by the API after registering a user.
 */
public final class UserRegistrationResponse extends NetworkResponse {
    private String extra;

    @Override
    public boolean equals(Object other) {
        // Equality looks only at extra: two responses whose inherited fields differ but whose
        // extra matches compare equal, and a null extra equals only another null extra.
        if (this != other) {
            if (other instanceof UserRegistrationResponse) {
                UserRegistrationResponse response = (UserRegistrationResponse)other;
                if (Intrinsics.areEqual(this.extra, response.extra)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        String extra = this.extra;
        // A null extra hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        return extra != null ? extra.hashCode() : 0;
    }


    @Override
    public String toString() {
        return "UserRegistrationResponse(extra=" + this.extra + ")";
    }
}
