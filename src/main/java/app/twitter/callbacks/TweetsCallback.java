/*
 * Receives the outcome of loading tweets: either the fetched list or an error message.
 */
package app.twitter.callbacks;

import app.twitter.database.TweetEntity;

import java.util.ArrayList;

public interface TweetsCallback {
    void onTweetsFetched(ArrayList<TweetEntity> twitterPostEntityList);
    void onError(String errorMessage);
}
