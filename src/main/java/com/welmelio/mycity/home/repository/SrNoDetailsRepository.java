package com.welmelio.mycity.home.repository;

import com.welmelio.mycity.home.search2.CaseDetailsApi;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRequest;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;

/**
 * Case details for a service request number found by the home search (no sign-in needed).
 */
public final class SrNoDetailsRepository {
    private final CaseDetailsApi api;

    public SrNoDetailsRepository(CaseDetailsApi api) {
        this.api = api;
    }

    public final MySrCaseResponse fetchCaseDetails(MyServiceRequestDetailsRequest request) {
        return api.fetchCaseDetails(request);
    }
}
