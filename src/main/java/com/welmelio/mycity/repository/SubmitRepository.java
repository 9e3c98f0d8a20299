/*
 * Makes the two blocking, authenticated HTTP calls of the intake flow through the network library:
 * a GET for the intake configuration and a POST that creates a service request.
 */
package com.welmelio.mycity.repository;

import app.network.util.LanguageHelper;
import com.welmelio.mycity.model.data.SubmitSRRequest;
import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.mycity.servicerequest.response.SRDataResponse;
import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class SubmitRepository {

    public final SRDataResponse fetchIntakeConfig() {
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new GetEndpoint("rest/intake/v1/intake_config"));
        builder.setRequiresAuth(true);
        // Only the config fetch sets a retry count and a language header taken from
        // LanguageHelper.
        builder.setRetryCount(4);
        builder.addHeader("language", LanguageHelper.getLanguage());

        NetworkRequest2 request = builder.build();
        // The Kotlin class tells NetworkCall which type to decode the body into, and the result is
        // cast back to that type.
        return (SRDataResponse)NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(SRDataResponse.class));
    }

    public final CreateSRResponse submitServiceRequest( SubmitSRRequest submitSRWrapper) {
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/intake/v1/add"));
        builder.setRequiresAuth(true);
        builder.setBody(submitSRWrapper);

        NetworkRequest2 request = builder.build();
        return (CreateSRResponse)NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(CreateSRResponse.class));
    }

}
