/*
 * Models the sign-up reply as a NetworkResponse subclass with one extra string. Equality, hashing
 * and toString look only at extra, so two replies with the same extra compare equal whatever their
 * inherited fields hold.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpResponse extends NetworkResponse {

    private String extra;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SignUpResponse) {
                SignUpResponse signUpResponse = (SignUpResponse) o;
                if (Intrinsics.areEqual(this.extra, signUpResponse.extra)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.extra;
        // Returns 0 for a null extra, which matches equals treating two nulls as equal.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Response(extra=");
        stringBuilder.append(this.extra);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
