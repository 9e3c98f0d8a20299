/*
 * Asks the server for the files of one category, sending categoryId and updateType in the JSON
 * while the error message stays local. GetRemoteFileURLRequest sends a list of these. The
 * constructor sets all three values once and nothing changes them afterwards.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FileURLRequest implements Serializable {
    /**
     * All three arguments must be non-null, and the checks throw before any field is set.
     */
    public FileURLRequest(String categoryId, String errorMessage, String updateType) {
        Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        Intrinsics.checkParameterIsNotNull(updateType, "updateType");
        this.categoryId = categoryId;
        this.errorMessage = errorMessage;
        this.updateType = updateType;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * errorMessage takes part in equality even though it never reaches the JSON, so two requests
     * that serialize the same can still be unequal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileURLRequest) {
                FileURLRequest other = (FileURLRequest) o;
                if (Intrinsics.areEqual(this.categoryId, other.categoryId) && Intrinsics.areEqual(this.errorMessage, other.errorMessage) && Intrinsics.areEqual(this.updateType, other.updateType)) {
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
        value = this.errorMessage;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.updateType;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "FileURLRequest(categoryId=" + this.categoryId + ", errorMessage=" + this.errorMessage + ", updateType=" + this.updateType + ")";
    }


    @SerializedName("categoryId")
    private String categoryId;
    /**
     * Marked transient, so Gson leaves it out of the JSON and Java serialization does not store
     * it; after Java deserialization it is null.
     */
    private transient String errorMessage;
    @SerializedName("updateType")
    private String updateType;
}
