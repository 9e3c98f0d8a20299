package com.ralvitia.networklib.network.dto;

import app.network.util.ErrorCause;

import android.content.Context;

import java.util.ArrayList;

/**
 * Structured error details. getParams returns a mutable ArrayList of key/value ErrorParam entries.
 * Held by NetworkManager as its rest config: getCause() gives the context, getEndpoint() the
 * backend base URL used for requests without their own base URL, getTimestamp() the CEP and
 * getDescription() the CAP prefix, getTokenUrl() the OAuth token URL.
 */
public interface ErrorDetails {
    ErrorCause getCause();
    String getCode();
    String getTitle();
    String getDescription();
    String getEndpoint();
    ArrayList<ErrorParam> getParams();
    boolean isRetryable();
    String getLocale();
    String getRequestId();
    String getTimestamp();
    String getTokenUrl();
    String getSocialSignInUrl();

    default Context getContext() {
        return getCause().getContext();
    }
}
