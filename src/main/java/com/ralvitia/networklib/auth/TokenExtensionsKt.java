/*
 * Null-safe check that is true only for a non-null token with a non-null access token; an empty
 * access token still counts.
 */
package com.ralvitia.networklib.auth;

public final class TokenExtensionsKt {

    public static final boolean hasAccessToken(Token $this$hasAccessToken) {
        return $this$hasAccessToken != null && $this$hasAccessToken.getAccessToken() != null;
    }
}
