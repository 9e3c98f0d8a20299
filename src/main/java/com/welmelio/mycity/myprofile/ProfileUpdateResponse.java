/*
 * Holds the reply to a profile update as parsed by the network library, adding one nullable text
 * field to what NetworkResponse carries.
 */
package com.welmelio.mycity.myprofile;

import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateResponse extends NetworkResponse {
    private String extra;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileUpdateResponse) {
                ProfileUpdateResponse profileUpdateResponse = (ProfileUpdateResponse) obj;
                // Only extra is compared, so fields held by NetworkResponse play no part in
                // equality or hashing.
                if (Intrinsics.areEqual((Object) this.extra, (Object) profileUpdateResponse.extra)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null extra hashes to 0.
        String extraValue = this.extra;
        if (extraValue != null) {
            return extraValue.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ProfileUpdateResponse(extra=" + this.extra + ")";
    }
}
