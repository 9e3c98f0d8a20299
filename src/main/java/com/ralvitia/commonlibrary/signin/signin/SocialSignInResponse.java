/*
 * Social sign-in reply that extends SignInUser and adds the token object found under the Gson key
 * tokenRes. Its equals, hashCode and toString consider only that token, so two responses with
 * equal tokens are equal whatever they hold through SignInUser.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.auth.Token;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SocialSignInResponse  extends  SignInUser implements Serializable {

    @Expose
    @SerializedName("tokenRes")
    private Token accessTokenResponse;

    public final Token getAccessTokenResponse() {
        return this.accessTokenResponse;
    }
    public SocialSignInResponse( Token accessTokenResponse) {
        super();
        this.accessTokenResponse = accessTokenResponse;
    }



    // Default-argument constructor: bit 1 of mask replaces the token with null.
    public SocialSignInResponse( Token accessTokenResponse, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is the only mask bit read; the no-argument constructor passes 1 so the token
        // starts null.
        this((mask & 1) != 0 ? null : accessTokenResponse);
    }

    public SocialSignInResponse() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SocialSignInResponse) {
                SocialSignInResponse other = (SocialSignInResponse)o;
                if (Intrinsics.areEqual(this.accessTokenResponse, other.accessTokenResponse)) {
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
        Token token = this.accessTokenResponse;
        // A null token hashes to 0, matching equals, which treats two null tokens as equal.
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SocialSignInResponse(accessTokenResponse=" + this.accessTokenResponse + ")";
    }
}
