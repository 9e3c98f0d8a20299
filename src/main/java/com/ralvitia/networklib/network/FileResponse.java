package com.ralvitia.networklib.network;

import com.google.gson.annotations.SerializedName;

import k.a0.d.k_2;

/**
 * Response carrying the name of a file.
 */
public final class FileResponse extends NetworkResponse {
    @SerializedName("fileName")
    private String fileName;

    /**
     * The field maps to the JSON key "fileName".
     */
    public FileResponse(String fileName) {
        super();
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }

    /**
     * Only fileName is compared, and hashCode uses only it too; whatever NetworkResponse holds
     * plays no part.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileResponse) {
                FileResponse other = (FileResponse) o;
                if (k_2.a(this.fileName, other.fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.fileName;
        return name != null ? name.hashCode() : 0;
    }

    public String toString() {
        return "FileResponse(fileName=" + this.fileName + ")";
    }
}
