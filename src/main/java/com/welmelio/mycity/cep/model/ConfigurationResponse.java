/*
 * Response model for the configuration endpoint that extends the network library's response type.
 * It holds an optional configuration update and a source string, each mapped by Gson from the key
 * of the same name; only the update has a getter.
 */
package com.welmelio.mycity.cep.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationResponse extends NetworkResponse {
    @SerializedName("configurationUpdate")
    private final ConfigurationUpdate configurationUpdate;
    @SerializedName("source")
    private final String source;

    public final ConfigurationUpdate getConfigurationUpdate() {
        return this.configurationUpdate;
    }

    /**
     * Both fields stay null here, so such a response hashes to 0 and equals any other all-null
     * response.
     */
    public ConfigurationResponse() {
        this((ConfigurationUpdate)null, (String)null);
    }

    public ConfigurationResponse(ConfigurationUpdate configurationUpdate, String source) {
        this.configurationUpdate = configurationUpdate;
        this.source = source;
    }

    @Override
    public String toString() {
        return "CEPConfigurationResponse(configurationUpdate=" + this.configurationUpdate + ", source=" + this.source + ")";
    }

    @Override
    public int hashCode() {
        ConfigurationUpdate update = this.configurationUpdate;
        // Combines the fields as update hash times 31 plus source hash, with a null field counting
        // as 0; for example, a null update with a non-null source hashes to the source's hash
        // alone.
        int result = (update != null ? update.hashCode() : 0) * 31;
        String sourceValue = this.source;
        return result + (sourceValue != null ? sourceValue.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigurationResponse) {
                ConfigurationResponse response = (ConfigurationResponse)other;
                if (Intrinsics.areEqual(this.configurationUpdate, response.configurationUpdate) && Intrinsics.areEqual(this.source, response.source)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
