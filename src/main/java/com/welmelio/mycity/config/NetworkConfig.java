package com.welmelio.mycity.config;

import android.content.Context;

import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.networklib.network.dto.ErrorParam;

import java.util.ArrayList;
import java.util.Locale;

import app.network.util.ErrorCause;

/**
 * The rest config handed to the network library: the application context and the backend
 * addresses (base URL for relative paths, CEP and CAP prefixes, OAuth token and social sign-in
 * URLs), all under RestConstants.baseUrl.
 */
public final class NetworkConfig implements ErrorDetails, ErrorCause {
    private final Context context;

    public NetworkConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public ErrorCause getCause() {
        return this;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /** CAP prefix. */
    @Override
    public String getDescription() {
        return RestConstants.getBaseUrl();
    }

    /** Base URL of the requests that name none. */
    @Override
    public String getEndpoint() {
        return RestConstants.getBaseUrl();
    }

    @Override
    public ArrayList<ErrorParam> getParams() {
        return new ArrayList<>();
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getRequestId() {
        return null;
    }

    /** CEP prefix. */
    @Override
    public String getTimestamp() {
        return RestConstants.getBaseUrl();
    }

    @Override
    public String getTokenUrl() {
        return RestConstants.getBaseUrl() + "oauth/token";
    }

    @Override
    public String getSocialSignInUrl() {
        return RestConstants.getBaseUrl() + "oauth/social";
    }
}
