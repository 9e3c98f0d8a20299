/*
 * Builds requests flagged for authorization on paths relative to the library's base URL. Each
 * request runs synchronously and returns the parsed response of the expected type.
 */
package com.welmelio.mycity.duplicate;

import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;

import kotlin.jvm.internal.Reflection;

/**
 * Backend calls of the duplicate check: the search near a location and one request's details.
 */
public final class DuplicateSearchRemoteDataSource {

    public final DuplicateSRResponse searchDuplicates(DuplicateSRRequest request) {
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/intake/v1/duplicate_search"));
        // The call is flagged as needing authorization.
        builder.setRequiresAuth(true);
        // The DuplicateSRRequest object is sent as the POST body.
        builder.setBody(request);
        return (DuplicateSRResponse) NetworkCall.execute(builder.build(), Reflection.getOrCreateKotlinClass(DuplicateSRResponse.class));
    }

    public final MySrCaseResponse fetchServiceRequestDetail(String srNumber) {
        // The number is appended unencoded, so "123" gives rest/casems/v1/case/123, and it must be
        // a plain path segment.
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new GetEndpoint("rest/casems/v1/case/" + srNumber));
        builder.setRequiresAuth(true);
        return (MySrCaseResponse) NetworkCall.execute(builder.build(), Reflection.getOrCreateKotlinClass(MySrCaseResponse.class));
    }
}
