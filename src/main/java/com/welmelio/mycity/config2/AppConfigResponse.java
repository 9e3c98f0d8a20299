/*
 * Top-level result of the app configuration JSON, grouping admin, network, city and social
 * settings under the keys AdminConfig, NetworkConfig, MyCityConfig and SocialConfig. Any section
 * missing from the input stays null, and only the city and social sections have getters here.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfigResponse {
    @SerializedName("AdminConfig")
    private final AdminConfig adminConfig;

    @SerializedName("NetworkConfig")
    private final NetworkConfig networkConfig;

    @SerializedName("MyCityConfig")
    private final MyCityConfig myCityConfig;

    @SerializedName("SocialConfig")
    private final SocialConfig socialConfig;

    public AppConfigResponse(AdminConfig adminConfig, NetworkConfig networkConfig, MyCityConfig myCityConfig, SocialConfig socialConfig) {
        this.adminConfig = adminConfig;
        this.networkConfig = networkConfig;
        this.myCityConfig = myCityConfig;
        this.socialConfig = socialConfig;

    }

    /**
     * Leaves every section null, which is the state Gson starts from before it fills in the
     * sections present in the JSON.
     */
    public AppConfigResponse() {
        this(null, null, null, null);
    }

    public MyCityConfig getMyCityConfig() {
        return myCityConfig;
    }

    public SocialConfig getSocialConfig() {
        return socialConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppConfigResponse)) {
            return false;
        }
        AppConfigResponse other = (AppConfigResponse) o;
        // Equality descends into each section's own equals, so two responses match only when every
        // nested value matches.
        return Intrinsics.areEqual(adminConfig, other.adminConfig)
                && Intrinsics.areEqual(networkConfig, other.networkConfig)
                && Intrinsics.areEqual(myCityConfig, other.myCityConfig)
                && Intrinsics.areEqual(socialConfig, other.socialConfig);
    }

    @Override
    public int hashCode() {
        // Combines the section hashes in field order with 31 as the multiplier; a response whose
        // sections are all null hashes to 0.
        int result = adminConfig != null ? adminConfig.hashCode() : 0;
        result = result * 31 + (networkConfig != null ? networkConfig.hashCode() : 0);
        result = result * 31 + (myCityConfig != null ? myCityConfig.hashCode() : 0);
        result = result * 31 + (socialConfig != null ? socialConfig.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AppConfigResponse(adminConfig=" + adminConfig + ", networkConfig=" + networkConfig + ", myCityConfig="
                + myCityConfig + ", socialConfig=" + socialConfig + ")";
    }

}
