package com.ralvitia.networklib.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope fields every JSON answer may carry: status {code, cause, message}, error and
 * error_description. apiError is filled in by the network layer (ResponseMapper) and is
 * serialised too, so NetworkCall's Gson round trip keeps it.
 */
public class BaseResponse {
    @SerializedName("status")
    private Status status;

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    private ApiError apiError;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public ApiError getApiError() {
        return apiError;
    }

    public void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }
}
