package com.welmelio.mycity.cep.model;

import com.google.gson.annotations.SerializedName;

/**
 * The configuration version this app holds and its OS type, sent with a configuration request.
 */
public final class MobileCurrentVersion {
    @SerializedName("configurationVersion")
    private final String configurationVersion;
    @SerializedName("osType")
    private final String osType;

    public MobileCurrentVersion(String configurationVersion, String osType) {
        this.configurationVersion = configurationVersion;
        this.osType = osType;
    }

    public final String getConfigurationVersion() {
        return configurationVersion;
    }

    public final String getOsType() {
        return osType;
    }
}
