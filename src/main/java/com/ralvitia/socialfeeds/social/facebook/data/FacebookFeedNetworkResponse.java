/*
 * Maps a feed reply with a JSON data array of posts and a paging object, as a subclass of
 * NetworkResponse. Fields, equality and hashing match FacebookFeedResponse; only the base class
 * and the toString label differ.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookFeedNetworkResponse extends NetworkResponse {
    @Expose
    @SerializedName("data")
    private final ArrayList<FacebookPost> facebookPostList;
    @Expose
    @SerializedName("paging")
    private final Paging paging;

    public FacebookFeedNetworkResponse(ArrayList<FacebookPost> facebookPostList, Paging paging) {
        this.facebookPostList = facebookPostList;
        this.paging = paging;
    }

    public FacebookFeedNetworkResponse() {
        // Both fields are null by default and final, so Gson sets them by reflection after
        // construction; a reply missing data or paging keeps them null, and callers of
        // getFacebookPostList must allow for null.
        this(null, null);
    }

    public final ArrayList<FacebookPost> getFacebookPostList() {
        return facebookPostList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FacebookFeedNetworkResponse) {
                FacebookFeedNetworkResponse other = (FacebookFeedNetworkResponse) o;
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
        // Combines as 31 times the list hash plus the paging hash, each null counting as 0; with
        // both fields null the result is 0.
        int result = (facebookPostList != null ? facebookPostList.hashCode() : 0) * 31;
        Paging paging = this.paging;
        return result + (paging != null ? paging.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FacebookFeedResponseCAP(facebookPostList=" + facebookPostList + ", paging=" + paging + ")";
    }
}
