/*
 * Supplies the client credentials and grant names the auth layer uses at the token endpoint. The
 * id and secret are fixed once, and every getter returns a constant.
 */
package com.welmelio.mycity.config;

import android.util.Base64;

import com.ralvitia.networklib.auth.AuthConfig;

/**
 * OAuth client of the app at the token endpoint: the client credentials (settings
 * mycity.clientId / mycity.clientSecret) sent as the Basic header, and the grants it asks for.
 */
public final class OauthConfig implements AuthConfig {
    /**
     * Read once when the class loads, so a property set afterwards is not seen, unlike the
     * per-call reads in GoogleSignInConfig.
     */
    static final String CLIENT_ID = System.getProperty("mycity.clientId", "mycity-app");
    static final String CLIENT_SECRET = System.getProperty("mycity.clientSecret", "mycity-secret");

    @Override
    public String getAuthorizationHeader() {
        // Encodes "CLIENT_ID:CLIENT_SECRET" in Base64. NO_WRAP keeps the output on one line, since
        // a line break would split the header, and getBytes uses the platform default charset.
        return "Basic " + Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String getUsername() {
        return CLIENT_ID;
    }

    @Override
    public String getPassword() {
        return CLIENT_SECRET;
    }

    @Override
    public String getScope() {
        return "read";
    }

    @Override
    public String getRealm() {
        return "Citizen";
    }

    @Override
    public String getAuthType() {
        return "Client";
    }

    @Override
    public String getDefaultOAuthToken() {
        return "client";
    }

    @Override
    public boolean shouldValidate() {
        return true;
    }

    @Override
    public String getAccessTokenGrantType() {
        return "client_credentials";
    }

    @Override
    public String getRefreshTokenGrantType() {
        return "refresh_token";
    }
}
