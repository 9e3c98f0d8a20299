/*
 * Names one remote update file and its version; the version is a boxed Integer, so it can be left
 * null when unset.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

public final class RemoteUpdateFile {
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("fileVersion")
    private Integer fileVersion;

    public final void setFileName(String value) {
        this.fileName = value;
    }

    public final void setFileVersion(Integer value) {
        this.fileVersion = value;
    }
}
