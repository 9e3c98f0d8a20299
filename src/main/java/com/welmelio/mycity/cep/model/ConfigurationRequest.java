/*
 * Immutable value holder that wraps one optional current-version object, which Gson maps under the
 * key mobilecurrentVersion; equality, hashing and the string form all derive from that single
 * field.
 */
package com.welmelio.mycity.cep.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationRequest {
    @SerializedName("mobilecurrentVersion")
    private final MobileCurrentVersion mobilecurrentVersion;

    public final MobileCurrentVersion getMobilecurrentVersion() {
        return this.mobilecurrentVersion;
    }

    /**
     * Leaves the version null, so hashCode yields 0 and equals matches any other request whose
     * version is also null.
     */
    public ConfigurationRequest() {
        this((MobileCurrentVersion)null);
    }

    public ConfigurationRequest(MobileCurrentVersion mobilecurrentVersion) {
        this.mobilecurrentVersion = mobilecurrentVersion;
    }

    @Override
    public String toString() {
        return "CEPConfigurationRequest(mobilecurrentVersion=" + this.mobilecurrentVersion + ")";
    }

    @Override
    public int hashCode() {
        MobileCurrentVersion version = this.mobilecurrentVersion;
        return version != null ? version.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigurationRequest) {
                ConfigurationRequest request = (ConfigurationRequest)other;
                // Null-safe comparison: two requests with null versions are equal, while a null
                // version against a non-null one is not.
                if (Intrinsics.areEqual(this.mobilecurrentVersion, request.mobilecurrentVersion)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
