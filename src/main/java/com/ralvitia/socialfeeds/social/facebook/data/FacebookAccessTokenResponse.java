/*
 * Holds the token that Gson reads from the JSON key access_token, with value equality so two
 * responses carrying the same token compare and hash alike.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookAccessTokenResponse {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public FacebookAccessTokenResponse(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Gson can build the object through this constructor, so a reply without access_token leaves
     * the token as an empty string instead of null.
     */
    public FacebookAccessTokenResponse() {
        this("");
    }

    public final String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FacebookAccessTokenResponse) {
                FacebookAccessTokenResponse other = (FacebookAccessTokenResponse) o;
                if (Intrinsics.areEqual(accessToken, other.accessToken)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String accessToken = this.accessToken;
        // A null token hashes to 0, and so does the empty string, yet the two are not equal under
        // equals.
        return accessToken != null ? accessToken.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FacebookAccessTokenResponse(accessToken=" + accessToken + ")";
    }
}
