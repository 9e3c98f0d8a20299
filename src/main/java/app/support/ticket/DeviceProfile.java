/*
 * Mutable snapshot of device and app state, sent as the data of a command request. Callers fill it
 * field by field through setters, and no field is required. Each value is written under its
 * annotated key, with user details, server URLs, app tokens, remote update file versions and
 * installation details nested as objects and arrays. Disk and memory amounts are carried as
 * strings rather than numbers, so the caller decides their formatting and units.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class DeviceProfile {
    @SerializedName(value = "deviceType")
    private String deviceType;
    @SerializedName(value = "appVersion")
    private String appVersion;
    @SerializedName(value = "osName")
    private String osName;
    @SerializedName(value = "deviceId")
    private String deviceId;
    @SerializedName(value = "osVersion")
    private String osVersion;
    @SerializedName(value = "totalDiskSpace")
    private String totalDiskSpace;
    @SerializedName(value = "freeDiskSpace")
    private String freeDiskSpace;
    @SerializedName(value = "freeMemory")
    private String freeMemory;
    @SerializedName(value = "totalMemory")
    private String totalMemory;
    @SerializedName(value = "connectivity")
    private String connectivity;
    /**
     * The boxed Boolean lets a GPS state that was never set stay null instead of defaulting to
     * false.
     */
    @SerializedName(value = "isGPSEnabled")
    private Boolean isGPSEnabled;
    /**
     * The JSON key is the all-lowercase "pushnotificationToken"; renaming the field keeps this
     * wire name only while the annotation stays.
     */
    @SerializedName(value = "pushnotificationToken")
    private String pushNotificationToken;
    @SerializedName(value = "userDetails")
    private UserDetails userDetails;
    @SerializedName(value = "serverURLs")
    private List<ServerUrl> serverURLs;
    @SerializedName(value = "appTokens")
    private List<AppToken> appTokens;
    @SerializedName("timezone")
    private String timeZone;
    /**
     * The two lists typed as ArrayList require that concrete class from callers, unlike serverURLs
     * and appTokens, which take any List.
     */
    @SerializedName("remoteUpdateFileVersions")
    private ArrayList<RemoteUpdateFile> remoteUpdateFileVersions;
    @SerializedName("appInstallationDetails")
    private ArrayList<AppInstallationDetail> appInstallationDetails;

    public final void setDeviceType(String value) {
        this.deviceType = value;
    }

    public final void setAppVersion(String value) {
        this.appVersion = value;
    }

    public final void setOsName(String value) {
        this.osName = value;
    }

    public final void setDeviceId(String value) {
        this.deviceId = value;
    }

    public final void setOsVersion(String value) {
        this.osVersion = value;
    }

    public final void setTotalDiskSpace(String value) {
        this.totalDiskSpace = value;
    }

    public final void setFreeDiskSpace(String value) {
        this.freeDiskSpace = value;
    }

    public final void setFreeMemory(String value) {
        this.freeMemory = value;
    }

    public final void setTotalMemory(String value) {
        this.totalMemory = value;
    }

    public final void setConnectivity(String value) {
        this.connectivity = value;
    }

    /**
     * The setter drops the "is" prefix but writes isGPSEnabled, which is serialized as
     * "isGPSEnabled".
     */
    public final void setGPSEnabled(Boolean value) {
        this.isGPSEnabled = value;
    }

    public final void setPushNotificationToken(String value) {
        this.pushNotificationToken = value;
    }

    public final void setUserDetails(UserDetails value) {
        this.userDetails = value;
    }

    /**
     * Only the caller's list reference is stored, so later changes to that list show up in the
     * serialized output.
     */
    public final void setServerURLs(List<ServerUrl> value) {
        this.serverURLs = value;
    }

    public final void setAppTokens(List<AppToken> value) {
        this.appTokens = value;
    }

    public final void setTimeZone(String value) {
        this.timeZone = value;
    }

    public final void setRemoteUpdateFileVersions(ArrayList<RemoteUpdateFile> value) {
        this.remoteUpdateFileVersions = value;
    }

    public final void setAppInstallationDetails(ArrayList<AppInstallationDetail> value) {
        this.appInstallationDetails = value;
    }
}
