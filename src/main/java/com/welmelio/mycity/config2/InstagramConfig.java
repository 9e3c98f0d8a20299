/*
 * Wraps the single instagramFeedURL value read from JSON and compares and hashes by that string
 * alone.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class InstagramConfig {

    @SerializedName("instagramFeedURL")
    private final String instagramFeedURL;

    public InstagramConfig(final String instagramFeedURL) {
        this.instagramFeedURL = instagramFeedURL;
    }

    public InstagramConfig() {
        this(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstagramConfig)) {
            return false;
        }
        InstagramConfig other = (InstagramConfig) o;
        return Intrinsics.areEqual(instagramFeedURL, other.instagramFeedURL);
    }

    @Override
    public int hashCode() {
        // With one field, the hash is just the URL's String hash, or 0 when the URL is null, so
        // two configs without a URL are equal and hash alike.
        return instagramFeedURL != null ? instagramFeedURL.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Instagram(instagramFeedURL=" + instagramFeedURL + ")";
    }

}
