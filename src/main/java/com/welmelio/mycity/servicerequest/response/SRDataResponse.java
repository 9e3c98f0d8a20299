package com.welmelio.mycity.servicerequest.response;

import com.ralvitia.networklib.network.NetworkResponse;
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;

import java.util.ArrayList;

/**
 * Answer of rest/intake/v1/intake_config: the top request types and every category with its
 * request types.
 */
public final class SRDataResponse extends NetworkResponse {
    private ArrayList<TopSRTypeEntity> topSrTypes;
    private ArrayList<ServiceRequestCategory> serviceRequestCategory;

    public final ArrayList<TopSRTypeEntity> getTopSrTypes() {
        return topSrTypes;
    }

    public final ArrayList<ServiceRequestCategory> getServiceRequestCategory() {
        return serviceRequestCategory;
    }
}
