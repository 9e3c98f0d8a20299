/*
 * Mutable holder for one installed app's version code, version name and installation date. Values
 * go in through setters and, with no getters, leave only through serialization under the annotated
 * JSON keys.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

public final class AppInstallationDetail {
    @SerializedName("appVersionCode")
    private String appVersionCode;
    @SerializedName("appVersionName")
    private String appVersionName;
    @SerializedName(value = "installationDate")
    private String installationDate;

    public final void setInstallationDate(String value) {
        this.installationDate = value;
    }

    public final void setAppVersionCode(String value) {
        this.appVersionCode = value;
    }

    public final void setAppVersionName(String value) {
        this.appVersionName = value;
    }
}
