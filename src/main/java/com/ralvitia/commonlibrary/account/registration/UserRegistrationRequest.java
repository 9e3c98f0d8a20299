/*
 * Gson body that registers a user id together with a list of device entries.
 */
package com.ralvitia.commonlibrary.account.registration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserRegistrationRequest {
    @SerializedName(value = "userId")
    private final String userId;
    /**
     * The list is serialized under the singular key deviceToken, and each item uses
     * DeviceRegistrationRequest's own keys.
     */
    @SerializedName(value = "deviceToken")
    private final List<DeviceRegistrationRequest> deviceTokens;

    public UserRegistrationRequest(String userId, List<DeviceRegistrationRequest> deviceTokens) {
        this.userId = userId;
        this.deviceTokens = deviceTokens;
    }

    // Bits of mask mark the arguments that fall back to null
    public UserRegistrationRequest(String userId, List deviceTokens, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : userId, (mask & 2) != 0 ? null : deviceTokens);
    }

    public UserRegistrationRequest() {
        // Mask 3 sets bits 1 and 2, so both the user id and the list start null.
        this(null, null, 3, null);
    }
}
