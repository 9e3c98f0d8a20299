/*
 * Gson model of the add answer, read as getResponse().getServiceRequestNumber(), where either step
 * is null if the reply leaves it out.
 */
package com.welmelio.mycity.servicerequest.response;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

/**
 * Answer of rest/intake/v1/add: the number the city gave the new service request.
 */
public final class CreateSRResponse extends NetworkResponse {
    /**
     * Both key cases are accepted, so a lower-case reply still fills this.
     */
    @SerializedName(value = "Response", alternate = {"response"})
    private Response response;

    public final Response getResponse() {
        return response;
    }

    public static final class Response {
        private String serviceRequestNumber;

        public final String getServiceRequestNumber() {
            return serviceRequestNumber;
        }
    }
}
