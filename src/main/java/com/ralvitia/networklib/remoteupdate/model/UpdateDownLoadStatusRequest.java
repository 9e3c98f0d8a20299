/*
 * Reports download outcomes to the server as a list of DownloadResult, which Gson writes under the
 * "data" key. Unlike the other models here it does not implement Serializable.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDownLoadStatusRequest {
    /**
     * The list must be non-null and is kept as the caller's own object, not copied, so later
     * changes to it show up in the request.
     */
    public UpdateDownLoadStatusRequest(ArrayList<DownloadResult> updateStatus) {
        Intrinsics.checkParameterIsNotNull(updateStatus, "updateStatus");
        this.updateStatus = updateStatus;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UpdateDownLoadStatusRequest) {
                UpdateDownLoadStatusRequest other = (UpdateDownLoadStatusRequest) o;
                if (Intrinsics.areEqual(this.updateStatus, other.updateStatus)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        ArrayList<DownloadResult> value = this.updateStatus;
        return value != null ? value.hashCode() : 0;
    }

    public String toString() {
        return "UpdateDownLoadStatusRequest(updateStatus=" + this.updateStatus + ")";
    }


    @SerializedName("data")
    private ArrayList<DownloadResult> updateStatus;
}
