/*
 * One entry of the server's file list, holding a FileURLCategory, the latest version number, an
 * update type and the list of FileURLUpdates, all read by Gson from the annotated keys.
 * GetRemoteFileURLResponse holds a list of these entries.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FileURLData implements Serializable {
    @SerializedName("category")
    private FileURLCategory fileURLCategory;
    /**
     * A primitive int, so it stays 0 when the JSON leaves out the key.
     */
    @SerializedName("latestVersion")
    private int latestVersion;

    public final FileURLCategory getFileURLCategory() {
        return this.fileURLCategory;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; it is null if the JSON had no "updates" key.
     */
    public final ArrayList<FileURLUpdates> getUpdates() {
        return this.updates;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileURLData) {
                FileURLData other = (FileURLData) o;
                if (this.latestVersion == other.latestVersion && Intrinsics.areEqual(this.fileURLCategory, other.fileURLCategory) && Intrinsics.areEqual(this.updates, other.updates) && Intrinsics.areEqual(this.updateType, other.updateType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // latestVersion comes first as its raw int value, then each reference field adds its own
        // hash, or 0 when it is null.
        int result = this.latestVersion * 31;
        FileURLCategory category = this.fileURLCategory;
        result = (result + (category != null ? category.hashCode() : 0)) * 31;
        ArrayList<FileURLUpdates> updateList = this.updates;
        result = (result + (updateList != null ? updateList.hashCode() : 0)) * 31;
        String type = this.updateType;
        return result + (type != null ? type.hashCode() : 0);
    }

    public String toString() {
        return "FileURLData(latestVersion=" + this.latestVersion + ", fileURLCategory=" + this.fileURLCategory + ", updates=" + this.updates + ", updateType=" + this.updateType + ")";
    }

    @SerializedName("updateType")
    private String updateType;
    @SerializedName("updates")
    private ArrayList<FileURLUpdates> updates;
}
