/*
 * Wraps the tweet list built by TwitterResponseDeserializer. Equality, hash and string form depend
 * only on that list, and a null list hashes to 0.
 */
package social.twitter.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TwitterResponse {

    private ArrayList<TwitterTweet> tweets;

    /**
     * Hands out the stored list itself, not a copy.
     */
    public final ArrayList<TwitterTweet> getTweets() {
        return tweets;
    }

    public TwitterResponse(ArrayList<TwitterTweet> twitterResponse) {
        tweets = twitterResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TwitterResponse) {
                TwitterResponse other = (TwitterResponse) o;
                if (Intrinsics.areEqual(tweets, other.tweets)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<TwitterTweet> tweets = this.tweets;
        return tweets != null ? tweets.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints the label "twitterResponse=" for the tweets field.
        return "TwitterResponse(twitterResponse=" + tweets + ")";
    }

}
