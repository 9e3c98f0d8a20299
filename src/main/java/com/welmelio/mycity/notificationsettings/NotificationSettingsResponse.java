/*
 * Response type for the settings update. Equality, hashing and the string form use only the extra
 * field, so fields inherited from NetworkResponse play no part in them.
 */
package com.welmelio.mycity.notificationsettings;

import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsResponse extends NetworkResponse {
    private String extra;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotificationSettingsResponse) {
                NotificationSettingsResponse notificationSettingsResponse = (NotificationSettingsResponse) obj;
                if (Intrinsics.areEqual((Object) this.extra, (Object) notificationSettingsResponse.extra)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.extra;
        // A null extra hashes to 0, matching equals, which treats two nulls as equal.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "NotificationSettingsResponse(extra=" + this.extra + ")";
    }
}
