package com.welmelio.mycity.model.data;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.MultipartBody;

import k.a0.d.g_2;
import k.a0.d.k_2;

/**
 * Request body that wraps a single service request. Gson writes the field under the key
 * "serviceRequest", so renaming the Java field leaves the wire name unchanged, while changing the
 * annotation changes it.
 */
public final class SrDetailsViewModel extends MultipartBody {
    @SerializedName("serviceRequest")
    private ServiceRequest serviceRequest;

    public SrDetailsViewModel(ServiceRequest serviceRequest) {
        super(null, null, 3, null);
        this.serviceRequest = serviceRequest;
    }

    public final void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public final ServiceRequest getServiceRequest() {
        return this.serviceRequest;
    }

    /**
     * Mask 1 sets the only bit, so this is the same as passing null.
     */
    public SrDetailsViewModel() {
        this((ServiceRequest) null, 1, (g_2) null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SrDetailsViewModel) {
                if (k_2.a((Object) this.serviceRequest, (Object) ((SrDetailsViewModel) obj).serviceRequest)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Matches equals: only the service request counts, and a null request hashes to 0.
     */
    @Override
    public int hashCode() {
        ServiceRequest serviceRequest = this.serviceRequest;
        if (serviceRequest != null) {
            return serviceRequest.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SubmitSRRequest(serviceRequest=" + this.serviceRequest + ")";
    }

    // Bit 1 of mask replaces the service request with null.
    public SrDetailsViewModel(ServiceRequest serviceRequest, int mask, g_2 marker) {
        this((mask & 1) != 0 ? null : serviceRequest);
    }
}
