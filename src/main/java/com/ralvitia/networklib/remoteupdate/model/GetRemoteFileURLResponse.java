/*
 * Server reply to a file URL request, where Gson reads the "data" array into a list of FileURLData
 * that callers reach through getFileURLData.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GetRemoteFileURLResponse extends NetworkResponse implements Serializable {
    /**
     * Returns the stored list, not a copy; it is null when the reply has no "data" key.
     */
    public final ArrayList<FileURLData> getFileURLData() {
        return this.fileURLData;
    }

    /**
     * Only fileURLData is compared here and in hashCode, so no field inherited from
     * NetworkResponse affects equality.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetRemoteFileURLResponse) {
                GetRemoteFileURLResponse other = (GetRemoteFileURLResponse) o;
                if (Intrinsics.areEqual(this.fileURLData, other.fileURLData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        ArrayList<FileURLData> value = this.fileURLData;
        return value != null ? value.hashCode() : 0;
    }

    public String toString() {
        return "GetRemoteFileURLResponse(fileURLData=" + this.fileURLData + ")";
    }

    @SerializedName("data")
    private ArrayList<FileURLData> fileURLData;
}
