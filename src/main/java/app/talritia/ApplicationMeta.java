/*
 * Captures the identity of the app and device at construction time. The ids and key come from the
 * config, brand, model and OS release from Build, and the rest from the package name, the default
 * time zone id and the installed version. All values are final and carry JSON keys. TalriTia
 * builds one during initialize, and LogRecord.Builder reads it for each record.
 */
package app.talritia;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationMeta {
    @SerializedName(value = "appId")
    private final String applicationId;
    @SerializedName(value = "appKey")
    private final String applicationKey;
    @SerializedName(value = "deviceId")
    private final String deviceID;
    @SerializedName(value = "device")
    private final String device;
    @SerializedName(value = "package")
    private final String packageName;
    @SerializedName("deviceModel")
    private final String deviceModel;
    @SerializedName("osVersion")
    private final String osVersion;
    @SerializedName("platform")
    private final String platform;
    @SerializedName(value = "appVersion")
    private final String versionName;
    @SerializedName(value = "versionCode")
    private final String versionCode;
    @SerializedName(value = "timeZone")
    private final String timeZone;

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getDeviceId() {
        return this.deviceID;
    }


    public final String getVersionName() {
        return this.versionName;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPlatform() {
        return this.platform;
    }

    /**
     * Both arguments are checked for null first, and each platform string is checked as it is
     * read, so a null Build field throws instead of being stored.
     */
    public ApplicationMeta(Application application, TalriTiaConfig config) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(config, "config");
        String value = config.getAppId();
        this.applicationId = value;
        value = config.getAppKey();
        this.applicationKey = value;
        value = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(value, "android.os.Build.BRAND");
        this.device = value;
        value = config.getDeviceId();
        this.deviceID = value;
        value = application.getPackageName();
        Intrinsics.checkNotNullExpressionValue(value, "application.packageName");
        this.packageName = value;
        value = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(value, "android.os.Build.MODEL");
        this.deviceModel = value;
        value = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(value, "android.os.Build.VERSION.RELEASE");
        this.osVersion = value;
        // The platform is a fixed literal, not read from the system.
        this.platform = "Android";
        IpAddressFinder.INSTANCE.getLocalIpAddress(true);
        // Only the zone id is stored, so the JSON carries a name such as "Europe/Paris" rather
        // than an offset.
        TimeZone tz = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(tz, "TimeZone.getDefault()");
        this.timeZone = tz.getID();
        PackageInfoProvider packageInfoProvider = new PackageInfoProvider(application);
        PackageInfo packageInfo = packageInfoProvider.getPackageInfo();
        // A missing PackageInfo yields "N/A" for both version fields; otherwise the integer
        // versionCode is turned into text, so 42 becomes "42".
        this.versionCode = (packageInfo != null) ? Integer.toString(packageInfo.versionCode) : "N/A";
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            // If package info exists but its versionName is null, this check throws instead of
            // falling back to "N/A".
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            this.versionName = versionName;
        } else {
            this.versionName = "N/A";
        }
    }
}
