/*
 * Fixed sign-in settings. The client id and secret are read from system properties on every call,
 * so a property set at runtime takes effect on the next read.
 */
package com.welmelio.mycity.config;

import com.ralvitia.commonlibrary.signin.signin.SignInConfig;

/**
 * Sign-in settings: Google sign-in client, and whether device registration sends the platform name.
 */
public final class GoogleSignInConfig implements SignInConfig {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getClientId() {
        return System.getProperty("mycity.googleClientId", "mycity-android-client");
    }

    @Override
    public String getRedirectUrl() {
        // RestConstants.baseUrl must end in a slash, because this path is appended with none
        // added.
        return RestConstants.getBaseUrl() + "oauth2/callback";
    }

    @Override
    public String getClientSecret() {
        return System.getProperty("mycity.googleClientSecret", "");
    }

    @Override
    public boolean osRequired() {
        return true;
    }
}
