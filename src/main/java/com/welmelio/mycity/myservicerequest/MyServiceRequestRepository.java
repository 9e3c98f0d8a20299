package com.welmelio.mycity.myservicerequest;

public final class MyServiceRequestRepository {

    private MyServiceRequestRemoteDataSource remoteDataSource;

    public MyServiceRequestRepository(MyServiceRequestRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Never returns null, but the fallback response has a null total and a null list, so callers
     * must still handle both.
     */
    public MyServiceRequestResponse fetchMyServiceRequests(MyServiceRequestRequest myServiceRequest) {
        // Falls back to an empty response when there is no data source or it returned nothing
        MyServiceRequestResponse response = remoteDataSource != null ? remoteDataSource.fetchMyServiceRequests(myServiceRequest) : null;
        return response != null ? response : new MyServiceRequestResponse();
    }
}
