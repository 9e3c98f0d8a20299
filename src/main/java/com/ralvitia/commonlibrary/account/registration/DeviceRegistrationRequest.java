/*
 * Gson request body describing one device for push-token registration. It is sent alone by
 * registerDevice and as list items inside UserRegistrationRequest.
 */
package com.ralvitia.commonlibrary.account.registration;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceRegistrationRequest {
    /**
     * Serialized under the key token, not under the field name.
     */
    @SerializedName(value="token")
    private String fcmRegistrationId;
    @SerializedName(value="deviceId")
    private String deviceUDID;
    @SerializedName(value="appId")
    private String appId;
    @SerializedName(value="os")
    private String os;

    public DeviceRegistrationRequest(String fcmRegistrationId, String deviceUDID, String appId, String os) {
        this.fcmRegistrationId = fcmRegistrationId;
        this.deviceUDID = deviceUDID;
        this.appId = appId;
        this.os = os;
    }

    // Bits of mask mark the arguments that fall back to null
    public DeviceRegistrationRequest(String fcmRegistrationId, String deviceUDID, String appId, String os, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 sets bits 1 and 4, so fcmRegistrationId and appId become null while
        // deviceUDID and os keep the given values.
        this((mask & 1) != 0 ? null : fcmRegistrationId, (mask & 2) != 0 ? null : deviceUDID, (mask & 4) != 0 ? null : appId, (mask & 8) != 0 ? null : os);
    }

    public final void setFcmRegistrationId(String fcmRegistrationId) {
        this.fcmRegistrationId = fcmRegistrationId;
    }

    public final void setDeviceUDID(String deviceUDID) {
        this.deviceUDID = deviceUDID;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setOs(String os) {
        this.os = os;
    }

    public DeviceRegistrationRequest() {
        // Mask 15 sets all four bits, so every field starts null and is filled later through the
        // setters.
        this(null, null, null, null, 15, null);
    }
}
