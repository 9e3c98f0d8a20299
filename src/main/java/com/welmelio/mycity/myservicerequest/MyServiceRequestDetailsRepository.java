/*
 * Wraps the remote data source so that a returned response is never null. When the source is null
 * or returns null, it substitutes an empty MyServiceRequestDetailsResponse whose inner details are
 * null. Exceptions thrown by the source pass through unchanged.
 */
package com.welmelio.mycity.myservicerequest;

import kotlin.jvm.internal.Intrinsics;

public final class MyServiceRequestDetailsRepository {

    private MyServiceRequestDetailsRemoteDataSource remoteDataSource;

    public MyServiceRequestDetailsRepository(MyServiceRequestDetailsRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public final MyServiceRequestDetailsResponse fetchDetails(MyServiceRequestDetailsRequest mySRDetails) {
        Intrinsics.checkNotNullParameter(mySRDetails, "mySRDetails");
        MyServiceRequestDetailsResponse result;
        if (remoteDataSource != null) {
            MyServiceRequestDetailsResponse data = remoteDataSource.fetchDetails(mySRDetails);
            if (data != null) {
                result = data;
                return result;
            }
        }

        // Mask 1 nulls the argument, so getResponse() on this fallback returns null.
        result = new MyServiceRequestDetailsResponse(null,1,null);
        return result;
    }
}
