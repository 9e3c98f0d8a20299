/*
 * Fetches the service request template for one case type id as an authenticated GET request and
 * hands the result back to the caller as an SrTemplateMainResponse.
 */
package com.welmelio.mycity.srtemplatedetails.data;

import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;
import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class RemoteDataSource {
    public final SrTemplateMainResponse fetchTemplate(String srTypeId) {
        Intrinsics.checkParameterIsNotNull(srTypeId, "srTypeId");
        // The id is appended to the path as is, so "42" requests
        // rest/casetypes/v1/get_template_by_casetype/42.
        GetEndpoint endpoint = new GetEndpoint("rest/casetypes/v1/get_template_by_casetype/" + srTypeId);
        final NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder<>(endpoint);
       requestBuilder.setRequiresAuth(true);
        final NetworkRequest2 build = requestBuilder.build();
        // The Kotlin class is passed so the call knows the expected type, and the result is cast
        // to it.
        return (SrTemplateMainResponse) NetworkCall.execute(build, Reflection.getOrCreateKotlinClass(SrTemplateMainResponse.class));
    }
}
