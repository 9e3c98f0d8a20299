package com.ralvitia.networklib.network.dto;

import app.network.util.ErrorCause;

import java.util.ArrayList;

/**
 * Structured error details. getParams returns a mutable ArrayList of key/value ErrorParam entries.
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
}
