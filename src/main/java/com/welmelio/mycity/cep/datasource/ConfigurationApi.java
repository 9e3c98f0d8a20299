/*
 * Fetches the mobile configuration from a REST endpoint: it builds a GET request to a fixed
 * relative path with authentication and the caller's query parameters. It then hands the request
 * to the network call helper and casts the result to a configuration response.
 */
package com.welmelio.mycity.cep.datasource;

import com.welmelio.mycity.cep.model.ConfigurationResponse;
import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;

import java.util.HashMap;

import kotlin.jvm.internal.Reflection;

public final class ConfigurationApi {
    public ConfigurationResponse fetchConfiguration(HashMap<String, String> hashMap) {
        NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder(new GetEndpoint("rest/uiengine/mobileconfig/v1/configurations"));
        requestBuilder.setRequiresAuth(true);
        requestBuilder.addQueryParams(hashMap);
        NetworkRequest2 request = requestBuilder.build();

        return (ConfigurationResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(ConfigurationResponse.class));
    }
}
