/*
 * Serializable tweet record whose five string fields match the columns of twitter_tweet and are
 * filled and read through plain accessors by the store.
 */
package app.twitter.database;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TweetEntity implements Serializable {
   private String tweetFrom;
   private String twitterHandle;
   private String tweet;
   private String tweetCreatedDate;
   /**
    * Starts as "NA" so an entity built without an id still has a non-null key.
    */
   private String tweetId = "NA";

   public final void setTweetId(String tweetId) {
      // Throws on a null id, unlike the other setters, which accept null.
      Intrinsics.checkParameterIsNotNull(tweetId, "<set-?>");
      this.tweetId = tweetId;
   }

   public final String getTweetId() {
      return this.tweetId;
   }

   public final void setTweetFrom(String tweetFrom) {
      // May be null; the store then writes SQL NULL for this column.
      this.tweetFrom = tweetFrom;
   }

   public final String getTweetFrom() {
      return this.tweetFrom;
   }

   public final void setTwitterHandle(String twitterHandle) {
      this.twitterHandle = twitterHandle;
   }

   public final String getTwitterHandle() {
      return this.twitterHandle;
   }

   public final String getTweet() {
      return this.tweet;
   }

   public final void setTweet(String tweet) {
      this.tweet = tweet;
   }

   public final String getTweetCreatedDate() {
      return this.tweetCreatedDate;
   }

   public final void setTweetCreatedDate(String tweetCreatedDate) {
      this.tweetCreatedDate = tweetCreatedDate;
   }
}
