/*
 * Body of the request for remote file URLs, made of an app type, an app id and one FileURLRequest
 * per category, all written by Gson under the annotated keys. Each FileURLRequest in the list is
 * written without its transient error message.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GetRemoteFileURLRequest implements Serializable {
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetRemoteFileURLRequest) {
                GetRemoteFileURLRequest other = (GetRemoteFileURLRequest) o;
                // ArrayList.equals compares the lists element by element in order, so the same
                // requests in a different order are not equal.
                if (Intrinsics.areEqual(this.appType, other.appType) && Intrinsics.areEqual(this.appId, other.appId) && Intrinsics.areEqual(this.updateRequest, other.updateRequest)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.appType;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.appId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        ArrayList<FileURLRequest> requests = this.updateRequest;
        return result + (requests != null ? requests.hashCode() : 0);
    }

    public String toString() {
        return "GetRemoteFileURLRequest(appType=" + this.appType + ", appId=" + this.appId + ", updateRequest=" + this.updateRequest + ")";
    }


    @SerializedName("appType")
    private String appType;
    @SerializedName("appId")
    private String appId;
    @SerializedName("updateRequest")
    private ArrayList<FileURLRequest> updateRequest;

    /**
     * All three arguments must be non-null, and the list is kept as the caller's own object rather
     * than a copy, so adding to it afterwards changes this request.
     */
    public GetRemoteFileURLRequest(String appType, String appId, ArrayList<FileURLRequest> updateRequest) {
        Intrinsics.checkParameterIsNotNull(appType, "appType");
        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(updateRequest, "updateRequest");
        this.appType = appType;
        this.appId = appId;
        this.updateRequest = updateRequest;
    }
}
