package com.welmelio.mycity.duplicate;

import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;

/**
 * Answer of the duplicate search; the list also travels to the duplicate list screen as JSON.
 */
public final class DuplicateSRResponse extends NetworkResponse {
    private List<DuplicateServiceRequest> serviceRequests;

    public DuplicateSRResponse(List<DuplicateServiceRequest> serviceRequests) {
        this.serviceRequests = serviceRequests;
    }

    public final List<DuplicateServiceRequest> getServiceRequests() {
        return serviceRequests;
    }
}
