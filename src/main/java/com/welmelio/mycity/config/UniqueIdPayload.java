/*
 * Gives the TalriTia log client this app's id and key, the device id it was built with, and three
 * service URLs. The device id is the only per-instance state.
 */
package com.welmelio.mycity.config;

import com.welmelio.mycity.utils.TalriTiaRestConstants;

import app.talritia.ErrorPayload;

/**
 * TalriTia log service settings for this device (its stored unique id), the service under
 * RestConstants.getUrlTalritia().
 */
public final class UniqueIdPayload implements ErrorPayload {
    /**
     * Stored as given, with no null check.
     */
    private final String deviceId;

    public UniqueIdPayload(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getAppId() {
        return "mycity-android";
    }

    @Override
    public String getAppKey() {
        return System.getProperty("mycity.talritiaKey", "mycity-android-key");
    }

    @Override
    public String getBaseUrl() {
        // This is baseUrl plus "talritia", so a slash-ended baseUrl yields one more path segment.
        // The request and log URLs come from TalriTiaRestConstants instead.
        return RestConstants.getUrlTalritia();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getRequestUrl() {
        return TalriTiaRestConstants.INSTANCE.getURL_TALRITIA_FAILURE_LOGS();
    }

    @Override
    public String getLogUrl() {
        return TalriTiaRestConstants.INSTANCE.getURL_TALRITIA_PROFILE_LOGS();
    }
}
