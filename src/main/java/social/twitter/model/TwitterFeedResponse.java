/*
 * Gson model for a feed response whose "data" array becomes a list of TwitterTweet, extending the
 * network library's NetworkResponse. @Expose only has an effect when a Gson is built with
 * excludeFieldsWithoutExposeAnnotation. equals and hashCode depend on the list alone.
 */
package social.twitter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TwitterFeedResponse extends NetworkResponse {

    @Expose
    @SerializedName("data")
    private final ArrayList<TwitterTweet> twitterPostList;

    public TwitterFeedResponse(ArrayList<TwitterTweet> twitterPostList) {
        this.twitterPostList = twitterPostList;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this response.
     */
    public final ArrayList<TwitterTweet> getTwitterPostList() {
        return twitterPostList;
    }

    /**
     * Leaves the list null; a null list hashes to 0 and equals another null list.
     */
    public TwitterFeedResponse() {
        this(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TwitterFeedResponse) {
                TwitterFeedResponse other = (TwitterFeedResponse) o;
                if (Intrinsics.areEqual(twitterPostList, other.twitterPostList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<TwitterTweet> twitterPostList = this.twitterPostList;
        return twitterPostList != null ? twitterPostList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TwitterFeedResponse(twitterPostList=" + twitterPostList + ")";
    }

}
