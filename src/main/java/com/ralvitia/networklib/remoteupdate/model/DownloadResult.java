/*
 * Holds one download outcome as six string fields that Gson writes and reads under the keys in the
 * annotations, and UpdateDownLoadStatusRequest sends a list of these under "data". No setters
 * exist, so the values are fixed once the constructor runs. Equality, hashing and the text form
 * all cover the same six fields in the same order.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadResult implements Serializable {
    @SerializedName("status")
    private String status;
    @SerializedName("id")
    private String id;
    @SerializedName("device")
    private String device;
    /**
     * The Java field is userName but the JSON key is "user", so renaming the field does not change
     * the wire format.
     */
    @SerializedName("user")
    private String userName;
    @SerializedName("reason")
    private String reason;
    @SerializedName("metaData")
    private String metaData;

    /**
     * Every argument must be non-null, and each check throws before any field is assigned, so a
     * failed call leaves no half-built object.
     */
    public DownloadResult(String status, String id, String device, String userName, String reason, String metaData) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(device, "device");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        Intrinsics.checkParameterIsNotNull(metaData, "metaData");
        this.status = status;
        this.id = id;
        this.device = device;
        this.userName = userName;
        this.reason = reason;
        this.metaData = metaData;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DownloadResult) {
                DownloadResult other = (DownloadResult) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a
                // match needs all six fields to agree.
                if (Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.device, other.device) && Intrinsics.areEqual(this.userName, other.userName) && Intrinsics.areEqual(this.reason, other.reason) && Intrinsics.areEqual(this.metaData, other.metaData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each field's hash is added and the total is then multiplied by 31, with int overflow
     * wrapping silently; a null field adds 0.
     */
    public int hashCode() {
        String value = this.status;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.id;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.device;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.userName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.reason;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.metaData;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "DownloadResult(status=" + this.status + ", id=" + this.id + ", device=" + this.device + ", userName=" + this.userName + ", reason=" + this.reason + ", metaData=" + this.metaData + ")";
    }

}
