/*
 * Holds four optional logging switches that Gson reads from JSON under the names given in
 * @SerializedName, with value equality, hashing and a readable text form. Each switch is a Boolean
 * that stays null when the constructor or the JSON leaves it out, so callers must treat null as
 * different from false.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AdminConfig {

    @SerializedName("enableProfileLogs")
    private final Boolean enableProfileLogs;
    @SerializedName("enableAllTalritiaLogs")
    private final Boolean enableAllTalritiaLogs;
    @SerializedName("enableDeviceLogs")
    private final Boolean enableDeviceLogs;
    @SerializedName("enableInterceptorLogs")
    private final Boolean enableInterceptorLogs;

    public AdminConfig(final Boolean enableProfileLogs,
                       final Boolean enableAllTalritiaLogs,
                       final Boolean enableDeviceLogs,
                       final Boolean enableInterceptorLogs) {
        this.enableProfileLogs = enableProfileLogs;
        this.enableAllTalritiaLogs = enableAllTalritiaLogs;
        this.enableDeviceLogs = enableDeviceLogs;
        this.enableInterceptorLogs = enableInterceptorLogs;
    }

    /**
     * Sets every switch to null; Gson can use this no-argument constructor when it builds the
     * object from JSON.
     */
    public AdminConfig() {
        this(null, null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminConfig)) {
            return false;
        }
        AdminConfig other = (AdminConfig) o;
        // Intrinsics.areEqual compares without failing on null: two nulls are equal, and a null
        // never equals a set value.
        return Intrinsics.areEqual(enableProfileLogs, other.enableProfileLogs)
                && Intrinsics.areEqual(enableAllTalritiaLogs, other.enableAllTalritiaLogs)
                && Intrinsics.areEqual(enableDeviceLogs, other.enableDeviceLogs)
                && Intrinsics.areEqual(enableInterceptorLogs, other.enableInterceptorLogs);
    }

    @Override
    public int hashCode() {
        // Each field adds its hash in turn with a multiplier of 31, and null counts as 0. For
        // example, setting only enableProfileLogs to true gives 1231 * 31^3 = 36672721.
        int result = enableProfileLogs != null ? enableProfileLogs.hashCode() : 0;
        result = result * 31 + (enableAllTalritiaLogs != null ? enableAllTalritiaLogs.hashCode() : 0);
        result = result * 31 + (enableDeviceLogs != null ? enableDeviceLogs.hashCode() : 0);
        result = result * 31 + (enableInterceptorLogs != null ? enableInterceptorLogs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AdminConfig(enableProfileLogs=" + enableProfileLogs + ", enableAllTalritiaLogs=" + enableAllTalritiaLogs
                + ", enableDeviceLogs=" + enableDeviceLogs + ", enableInterceptorLogs=" + enableInterceptorLogs + ")";
    }
}
