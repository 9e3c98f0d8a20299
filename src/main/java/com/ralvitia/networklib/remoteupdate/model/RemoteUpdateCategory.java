/*
 * Settings for one category of remotely updated files. Its id, update type, default file path and
 * name go into the JSON, while an error message and a flag for downloading via remote update stay
 * local because both are transient. The constructor sets all six values and only getters follow,
 * so an instance does not change after it is built. Equality and hashing still include the two
 * transient fields, so a copy that loses them through serialization no longer equals the object it
 * came from.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteUpdateCategory implements Serializable {
    /**
     * The five string arguments must be non-null and are checked before any field is set; the
     * boolean needs no check.
     */
    public RemoteUpdateCategory(String categoryId, String downloadErrorMessage, boolean downloadViaRemoteUpdate, String updateType, String defaultFilePath, String categoryName) {
        Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
        Intrinsics.checkParameterIsNotNull(downloadErrorMessage, "downloadErrorMessage");
        Intrinsics.checkParameterIsNotNull(updateType, "updateType");
        Intrinsics.checkParameterIsNotNull(defaultFilePath, "defaultFilePath");
        Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
        this.categoryId = categoryId;
        this.downloadErrorMessage = downloadErrorMessage;
        this.downloadViaRemoteUpdate = downloadViaRemoteUpdate;
        this.updateType = updateType;
        this.defaultFilePath = defaultFilePath;
        this.categoryName = categoryName;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getDownloadErrorMessage() {
        return this.downloadErrorMessage;
    }

    /**
     * Reads the transient flag, which is false on an instance read back from JSON or from Java
     * serialization.
     */
    public final boolean getDownloadViaRemoteUpdate() {
        return this.downloadViaRemoteUpdate;
    }

    public final String getUpdateType() {
        return this.updateType;
    }

    public final String getDefaultFilePath() {
        return this.defaultFilePath;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RemoteUpdateCategory) {
                RemoteUpdateCategory other = (RemoteUpdateCategory) o;
                if (Intrinsics.areEqual(this.categoryId, other.categoryId) && Intrinsics.areEqual(this.downloadErrorMessage, other.downloadErrorMessage) && this.downloadViaRemoteUpdate == other.downloadViaRemoteUpdate && Intrinsics.areEqual(this.updateType, other.updateType) && Intrinsics.areEqual(this.defaultFilePath, other.defaultFilePath) && Intrinsics.areEqual(this.categoryName, other.categoryName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.categoryId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.downloadErrorMessage;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        // The flag adds 1 or 0 and is then multiplied by 31 three more times, so flipping it alone
        // moves the hash by 29791, before int overflow wrapping.
        result = (result + (this.downloadViaRemoteUpdate ? 1 : 0)) * 31;
        value = this.updateType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.defaultFilePath;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.categoryName;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "RemoteUpdateCategory(categoryId=" + this.categoryId + ", downloadErrorMessage=" + this.downloadErrorMessage + ", downloadViaRemoteUpdate=" + this.downloadViaRemoteUpdate + ", updateType=" + this.updateType + ", defaultFilePath=" + this.defaultFilePath + ", categoryName=" + this.categoryName + ")";
    }




    @SerializedName("categoryId")
    private String categoryId;
    /**
     * transient keeps this field out of both Gson output and Java serialization.
     */
    private transient String downloadErrorMessage;
    private transient boolean downloadViaRemoteUpdate;
    @SerializedName("updateType")
    private String updateType;
    @SerializedName("defaultFilePath")
    private String defaultFilePath;
    @SerializedName("categoryName")
    private String categoryName;
}
