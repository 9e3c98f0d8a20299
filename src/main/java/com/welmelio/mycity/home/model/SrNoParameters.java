package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of a service request number hit ("CASE" entity): the case summary under "additional".
 */
public final class SrNoParameters {
    @SerializedName("additional")
    private CaseSummary additional;

    public final CaseSummary getAdditional() {
        return additional;
    }
}
