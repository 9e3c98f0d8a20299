package com.ralvitia.networklib.network;

import android.os.Bundle;

/**
 * Forced logout: the bundle holds EXTRA_LOGOUT_ERROR_CODE (int) and EXTRA_LOGOUT_LOG_CAMP_ID
 * (String) as put by the Rx helpers.
 */
public final class LogoutRequest extends BaseRequest {
    private final Bundle bundle;

    public LogoutRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
