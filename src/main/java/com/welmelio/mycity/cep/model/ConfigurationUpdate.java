package com.welmelio.mycity.cep.model;

import com.google.gson.annotations.SerializedName;

/**
 * The mobile configuration the CEP service hands out: its version, the home banner and logo
 * images and the customer-service e-mail and phone number.
 */
public final class ConfigurationUpdate {
    @SerializedName("configurationsVersion")
    private Integer configurationsVersion;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("logo")
    private String logo;
    @SerializedName("customerEmailID")
    private String customerEmailID;
    @SerializedName("customerServiceNumber")
    private String customerServiceNumber;

    public final Integer getConfigurationsVersion() {
        return configurationsVersion;
    }

    public final String getBackgroundImage() {
        return backgroundImage;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getCustomerEmailID() {
        return customerEmailID;
    }

    public final String getCustomerServiceNumber() {
        return customerServiceNumber;
    }
}
