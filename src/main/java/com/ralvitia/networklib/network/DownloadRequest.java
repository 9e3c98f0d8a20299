/*
 * Describes one file download: the URL, where to save the file (parent directory, folder name,
 * file name) and whether it is sent as a POST. The URL is kept here and also handed to the
 * RequestType base with false as its second argument. Equality, hashing and toString cover all
 * five values, so two requests for the same URL and target compare equal.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This data class is used to create downloading request(post or get).
 *
 */
public final class DownloadRequest extends RequestType {
    private String parentDirectory;
    private String fileName;
    private String folderName;
    private boolean isPost;
    private final String downloadUrl;

    public DownloadRequest(String downloadUrl, String parentDirectory, String fileName, String folderName, boolean isPost) {
        super(downloadUrl, false);
        this.downloadUrl = downloadUrl;
        this.parentDirectory = parentDirectory;
        this.fileName = fileName;
        this.folderName = folderName;
        this.isPost = isPost;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getParentDirectory() {
        return this.parentDirectory;
    }

    public final boolean isPost() {
        return this.isPost;
    }

    /** Uses "" for parentDirectory if bit 2 and false for isPost if bit 16 is set in {@code mask}. */
    public DownloadRequest(String downloadUrl, String parentDirectory, String fileName, String folderName, boolean isPost, int mask, DefaultConstructorMarker marker) {
        // Other bits are ignored, so downloadUrl, fileName and folderName always come from the
        // arguments; e.g. mask 18 gives parentDirectory "" and isPost false.
        this(downloadUrl, (mask & 2) != 0 ? "" : parentDirectory, fileName, folderName, (mask & 16) != 0 ? false : isPost);
    }

    public String toString() {
        return "Download(downloadUrl=" + this.downloadUrl + ", parentDirectory=" + this.parentDirectory + ", fileName=" + this.fileName + ", folderName=" + this.folderName + ", isPost=" + this.isPost + ")";
    }

    public int hashCode() {
        String url = this.downloadUrl;
        int result = (url != null ? url.hashCode() : 0) * 31;
        String parent = this.parentDirectory;
        // Folds in order url, parentDirectory, fileName and folderName, then isPost as 1 or 0,
        // multiplying by 31 before each step and treating null as 0.
        result = (((result + (parent != null ? parent.hashCode() : 0)) * 31 + (this.fileName != null ? this.fileName.hashCode() : 0)) * 31 + (this.folderName != null ? this.folderName.hashCode() : 0)) * 31;
        int postHash = this.isPost ? 1 : 0;

        return result + postHash;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DownloadRequest) {
                DownloadRequest other = (DownloadRequest)o;
                if (Intrinsics.areEqual(this.downloadUrl, other.downloadUrl) && Intrinsics.areEqual(this.parentDirectory, other.parentDirectory) && Intrinsics.areEqual(this.fileName, other.fileName) && Intrinsics.areEqual(this.folderName, other.folderName) && this.isPost == other.isPost) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
