/*
 * Immutable result of a directory fetch: a total record count and the page of blog items, built
 * from the JSON keys totalRecords and blogs. It extends NetworkResponse, but equals, hashCode and
 * toString use only the two fields declared here.
 */
package com.welmelio.mycity.srdirectory;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;
import java.util.Objects;

public final class SrDirectoryResponse extends NetworkResponse {

    @SerializedName("totalRecords")
    private final Integer totalRecords;
    @SerializedName("blogs")
    private final List<BlogsItem> blogs;

    public SrDirectoryResponse(Integer totalRecords, List<BlogsItem> blogs) {
        this.totalRecords = totalRecords;
        this.blogs = blogs;
    }

    public SrDirectoryResponse() {
        this(null, null);
    }

    /**
     * Returns null when the response carried no blogs key or came from the no-arg constructor;
     * totalRecords has no getter.
     */
    public final List<BlogsItem> getBlogs() {
        return blogs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SrDirectoryResponse)) {
            return false;
        }
        SrDirectoryResponse other = (SrDirectoryResponse) o;
        return Objects.equals(totalRecords, other.totalRecords) && Objects.equals(blogs, other.blogs);
    }

    @Override
    public int hashCode() {
        // For example, totalRecords 3 and blogs null gives 3 * 31 + 0 = 93.
        int result = totalRecords != null ? totalRecords.hashCode() : 0;
        return result * 31 + (blogs != null ? blogs.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SrDirectoryResponse(totalRecords=" + totalRecords + ", blogs=" + blogs + ")";
    }
}
