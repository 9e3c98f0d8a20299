/*
 * Forwards the duplicate search and the detail load unchanged to DuplicateSearchRemoteDataSource
 * and returns their responses directly, so callers wait for the network. The view model runs these
 * through the Rx helper.
 */
package com.welmelio.mycity.duplicate;

import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;

public final class DuplicateSearchRepository {
    private final DuplicateSearchRemoteDataSource remoteDataSource;

    public DuplicateSearchRepository(DuplicateSearchRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public final DuplicateSRResponse searchDuplicates(DuplicateSRRequest request) {
        return remoteDataSource.searchDuplicates(request);
    }

    public final MySrCaseResponse getServiceRequestDetail(String srNumber) {
        return remoteDataSource.fetchServiceRequestDetail(srNumber);
    }
}
