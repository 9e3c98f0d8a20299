/*
 * Body of the settings update. It holds one nullable flag, which Gson writes under the JSON key
 * pnEnabled.
 */
package com.welmelio.mycity.notificationsettings;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsRequest {
    @SerializedName("pnEnabled")
    private final Boolean pnEnabled;

    public NotificationSettingsRequest(Boolean pnEnabled) {
        this.pnEnabled = pnEnabled;
    }

    /**
     * Mask bit 1 replaces the argument with null. Example: new NotificationSettingsRequest()
     * passes mask 1, so mask & 1 is 1 and pnEnabled ends up null.
     */
    public NotificationSettingsRequest(Boolean pnEnabled, int mask, DefaultConstructorMarker constructor) {
        this((mask & 1) != 0 ? null : pnEnabled);
    }

    public NotificationSettingsRequest() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object obj) {
        // Two requests are equal when their flags are equal, and two nulls count as equal.
        if (this != obj) {
            if (obj instanceof NotificationSettingsRequest) {
                NotificationSettingsRequest notificationSettingsRequest = (NotificationSettingsRequest) obj;
                if (Intrinsics.areEqual(this.pnEnabled, (Object) notificationSettingsRequest.pnEnabled)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean pnEnabled = this.pnEnabled;
        // A null flag hashes to 0, which keeps hashCode consistent with equals.
        if (pnEnabled != null) {
            return pnEnabled.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "NotificationSettingsRequest(pnEnabled=" + this.pnEnabled + ")";
    }
}
