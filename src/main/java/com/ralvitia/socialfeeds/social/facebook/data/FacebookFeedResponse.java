/*
 * Maps a feed JSON reply: the data array becomes a list of FacebookPost and paging becomes a
 * Paging, and the two are compared field by field with null-safe equality.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookFeedResponse {
    @Expose
    @SerializedName("data")
    private final ArrayList<FacebookPost> facebookPostList;
    @Expose
    @SerializedName("paging")
    private final Paging paging;

    public FacebookFeedResponse(ArrayList<FacebookPost> facebookPostList, Paging paging) {
        this.facebookPostList = facebookPostList;
        this.paging = paging;
    }

    public FacebookFeedResponse() {
        // Fields are final and set only here, so Gson fills them after construction by reflection;
        // until then, or when a key is missing from the reply, each stays null.
        this(null, null);
    }

    public final ArrayList<FacebookPost> getFacebookPostList() {
        return facebookPostList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FacebookFeedResponse) {
                FacebookFeedResponse other = (FacebookFeedResponse) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // lists compare element by element; FacebookPost defines no equals, so posts match
                // only when they are the same instance.
                if (Intrinsics.areEqual(facebookPostList, other.facebookPostList) && Intrinsics.areEqual(paging, other.paging)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<FacebookPost> facebookPostList = this.facebookPostList;
        int result = (facebookPostList != null ? facebookPostList.hashCode() : 0) * 31;
        Paging paging = this.paging;
        return result + (paging != null ? paging.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FacebookFeedResponse(facebookPostList=" + facebookPostList + ", paging=" + paging + ")";
    }
}
