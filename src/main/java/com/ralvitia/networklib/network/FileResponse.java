/*
 * NetworkResponse carrying a single file name, which Gson reads from the JSON key "fileName"; two
 * instances are equal when their names are equal or both null.
 */
package com.ralvitia.networklib.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response carrying the name of a file.
 */
public final class FileResponse extends NetworkResponse {
    @SerializedName("fileName")
    private String fileName;

    public FileResponse(String fileName) {
        super();
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileResponse) {
                FileResponse other = (FileResponse) o;
                if (Intrinsics.areEqual(this.fileName, other.fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.fileName;
        // Just the name's hash, or 0 for null, in line with equals, which compares only fileName.
        return name != null ? name.hashCode() : 0;
    }

    public String toString() {
        return "FileResponse(fileName=" + this.fileName + ")";
    }
}
