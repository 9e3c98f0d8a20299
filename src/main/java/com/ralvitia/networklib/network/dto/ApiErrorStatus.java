/*
 * Read-only contract for an API error's outcome, pairing the user's auth config, payload,
 * structured details and message with boolean flags that callers branch on.
 */
package com.ralvitia.networklib.network.dto;

import app.talritia.ErrorPayload;

import com.ralvitia.networklib.auth.AuthConfig;

public interface ApiErrorStatus {

    AuthConfig getUser();

    ErrorPayload getPayload();

    ErrorDetails getDetails();

    String getMessage();

    boolean isSuccess();

    boolean isRecoverable();

    boolean isRetryable();

    boolean isAuthenticated();

    boolean isExpired();

    boolean isAccountLocked();
}
