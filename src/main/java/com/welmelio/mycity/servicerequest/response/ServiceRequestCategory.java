/*
 * Gson model of one category; with no @SerializedName here, Gson's default naming reads each field
 * from the JSON key of the same name, so renaming a field changes what it reads.
 */
package com.welmelio.mycity.servicerequest.response;

import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;

import java.util.List;

/**
 * One category of the intake configuration with the request types it holds.
 */
public final class ServiceRequestCategory {
    private String id;
    private String type;
    private String details;
    private String iconUrl;
    /**
     * Returned as is by getServiceRequestTypes, so a null list reaches callers unchanged.
     */
    private List<SRTypeEntity> serviceRequestTypes;

    public final String getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

    public final String getDetails() {
        return details;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final List<SRTypeEntity> getServiceRequestTypes() {
        return serviceRequestTypes;
    }
}
