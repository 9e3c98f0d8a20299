/*
 * Sends the paging and sort request as the authenticated POST body to the my_srs intake endpoint
 * and returns the parsed MyServiceRequestResponse.
 */
package com.welmelio.mycity.myservicerequest;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class MyServiceRequestRemoteDataSource {

    public MyServiceRequestResponse fetchMyServiceRequests(MyServiceRequestRequest myServiceRequest) {
        NetworkRequest2 request = new NetworkRequest2.RequestBuilder<MyServiceRequestRequest>(new PostRequestType("rest/intake/v1/my_srs", false))
                .setBody(myServiceRequest)
                .setRequiresAuth(true)
                .build();

        // The Kotlin class tells NetworkCall which type to parse the reply into; a null result is
        // passed on for the repository to replace.
        return (MyServiceRequestResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(MyServiceRequestResponse.class));
    }
}
