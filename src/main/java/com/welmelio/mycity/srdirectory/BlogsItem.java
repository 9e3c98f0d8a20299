/*
 * Immutable value object for one blog entry, with fields bound to JSON keys through Gson's
 * SerializedName annotations and compared by value across all four fields.
 */
package com.welmelio.mycity.srdirectory;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class BlogsItem {

    @SerializedName("title")
    private final String title;
    @SerializedName("blogId")
    private final Integer blogId;
    @SerializedName("url")
    private final String url;
    @SerializedName("srType")
    private final String srType;

    public BlogsItem(String title, Integer blogId, String url, String srType) {
        this.title = title;
        this.blogId = blogId;
        this.url = url;
        this.srType = srType;
    }

    /**
     * Lets Gson or other callers build an instance with every field null; the getters then return
     * null, so callers must check before use.
     */
    public BlogsItem() {
        this(null, null, null, null);
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getBlogId() {
        return blogId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getSrType() {
        return srType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogsItem)) {
            return false;
        }
        BlogsItem other = (BlogsItem) o;
        // Objects.equals treats two nulls as equal, so two instances built with the no-arg
        // constructor are equal.
        return Objects.equals(title, other.title) && Objects.equals(blogId, other.blogId)
                && Objects.equals(url, other.url) && Objects.equals(srType, other.srType);
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0; for example, title, url and srType null with blogId 5 gives 0, then 5,
        // then 155, then 4805.
        int result = title != null ? title.hashCode() : 0;
        result = result * 31 + (blogId != null ? blogId.hashCode() : 0);
        result = result * 31 + (url != null ? url.hashCode() : 0);
        return result * 31 + (srType != null ? srType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BlogsItem(title=" + title + ", blogId=" + blogId + ", url=" + url + ", srType=" + srType + ")";
    }
}
