/*
 * Fetches one case by its srNumber with an authenticated GET and returns the parsed
 * MySrCaseResponse.
 */
package com.welmelio.mycity.home.search2;

import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRequest;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;
import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;

import kotlin.jvm.internal.Reflection;

public final class CaseDetailsApi {
    public final MySrCaseResponse fetchCaseDetails(MyServiceRequestDetailsRequest mySRDetails){
        String srNumber = mySRDetails.getSrNumber();
        // srNumber is appended to the path as is, so a null value becomes the text "null" in the
        // path.
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new GetEndpoint("rest/casems/v1/case/" + srNumber));
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();
        // The cast relies on execute returning an instance of the class it is given.
        return (MySrCaseResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(MySrCaseResponse.class));
    }

}
