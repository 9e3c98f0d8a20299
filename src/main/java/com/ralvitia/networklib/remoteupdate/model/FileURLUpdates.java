/*
 * One available version of a file, with its id, version number, download URL, timestamp text and
 * comments, read by Gson from the annotated keys, and FileURLData holds a list of these. Only id,
 * version and downloadUrl have getters, yet equality and hashing cover all five fields.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FileURLUpdates implements Serializable {
    @SerializedName("comments")
    private String comments;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @SerializedName("id")
    private String id;
    /**
     * A primitive int, so it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("version")
    private int version;

    public final String getId() {
        return this.id;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileURLUpdates) {
                FileURLUpdates other = (FileURLUpdates) o;
                if (Intrinsics.areEqual(this.id, other.id) && this.version == other.version && Intrinsics.areEqual(this.downloadUrl, other.downloadUrl) && Intrinsics.areEqual(this.dateTime, other.dateTime) && Intrinsics.areEqual(this.comments, other.comments)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The int version is folded in right after id; with id, downloadUrl, dateTime and comments all
     * null and version 3, the steps give 3*31 = 93, then 2883, then 89373, which is returned.
     */
    public int hashCode() {
        String value = this.id;
        int result = ((value != null ? value.hashCode() : 0) * 31 + this.version) * 31;
        value = this.downloadUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.dateTime;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.comments;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "FileURLUpdates(id=" + this.id + ", version=" + this.version + ", downloadUrl=" + this.downloadUrl + ", dateTime=" + this.dateTime + ", comments=" + this.comments + ")";
    }
}
