/*
 * Builds an authenticated GET request for the complaint detail path of one case number. It passes
 * the request to NetworkCall.execute and casts the returned object to
 * MyServiceRequestDetailsResponse.
 */
package com.welmelio.mycity.myservicerequest;

import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MyServiceRequestDetailsRemoteDataSource {

    public final MyServiceRequestDetailsResponse fetchDetails(MyServiceRequestDetailsRequest mySRDetails) {
        Intrinsics.checkNotNullParameter(mySRDetails, "mySRDetails");
        // The case number is appended as is. A null number produces the literal path segment null.
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new GetEndpoint("rest/inspection_case/v1/complaint/" + mySRDetails.getSrNumber()));
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();
        return (MyServiceRequestDetailsResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(MyServiceRequestDetailsResponse.class));
    }
}
