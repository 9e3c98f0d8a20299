/*
 * Immutable, non-null description of the app version, device model, OS version and OS name.
 * LogRecord.Builder builds it and stores it as a JSON string in a log record's device info.
 * Equality and hashing cover all four fields.
 */
package app.talritia;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDetails {
    @SerializedName(value = "appVersion")
    private final String appVersion;
    @SerializedName(value = "deviceModel")
    private final String deviceModel;
    @SerializedName(value = "osVersion")
    private final String osVersion;
    @SerializedName(value = "osName")
    private final String osName;

    /**
     * Every argument is checked before assignment, so a null argument throws and no instance ever
     * holds a null field.
     */
    public DeviceDetails(String appVersion, String deviceModel, String osVersion, String osName) {
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(osName, "osName");
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.osName = osName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceDetails) {
                DeviceDetails device = (DeviceDetails) other;
                // The null-safe comparison stays in place even though the fields are never null
                // after construction.
                if (Intrinsics.areEqual(this.appVersion, device.appVersion) && Intrinsics.areEqual(this.deviceModel, device.deviceModel) && Intrinsics.areEqual(this.osVersion, device.osVersion) && Intrinsics.areEqual(this.osName, device.osName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.appVersion;
        // This is a fold over the four strings with multiplier 31; an appVersion of "a" with the
        // other three empty gives 97*31*31*31 = 2889727.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.deviceModel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.osVersion;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.osName;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Device(appVersion=" + this.appVersion + ", deviceModel=" + this.deviceModel + ", osVersion=" + this.osVersion + ", osName=" + this.osName + ")";
    }
}
