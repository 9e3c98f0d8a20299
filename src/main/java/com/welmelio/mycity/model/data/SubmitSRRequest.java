/*
 * Request body for submitting a service request: a MultipartBody subclass that carries one
 * ServiceRequest, which Gson serializes under the key serviceRequest. equals, hashCode and
 * toString look only at that field and ignore any state held in the parent.
 */
package com.welmelio.mycity.model.data;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.MultipartBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitSRRequest extends MultipartBody {
    @SerializedName("serviceRequest")
    private ServiceRequest serviceRequest;

    public SubmitSRRequest(ServiceRequest serviceRequest) {
        // The parent constructor always gets the same fixed arguments, so every instance starts
        // from the same parent state whatever serviceRequest is.
        super(null, null, 3, null);
        this.serviceRequest = serviceRequest;
    }

    public final void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public final ServiceRequest getServiceRequest() {
        return this.serviceRequest;
    }

    public SubmitSRRequest() {
        // Mask 1 sets the only defined bit, so the no-argument form yields a body whose
        // serviceRequest is null.
        this((ServiceRequest) null, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubmitSRRequest) {
                // Intrinsics.areEqual treats two null requests as equal, so two no-argument
                // instances are equal.
                if (Intrinsics.areEqual((Object) this.serviceRequest, (Object) ((SubmitSRRequest) obj).serviceRequest)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the request's own hash, or 0 when it is null, which keeps it consistent with
        // equals.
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
    public SubmitSRRequest(ServiceRequest serviceRequest, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : serviceRequest);
    }
}
