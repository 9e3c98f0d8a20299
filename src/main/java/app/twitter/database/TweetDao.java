/*
 * Abstract store for tweet rows, where replaceAll is built from the abstract clear and insert that
 * a subclass supplies along with getAll.
 */
package app.twitter.database;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class TweetDao {

    // Replaces every stored tweet with the given list.
    public void replaceAll(List<TweetEntity> twitterTweetEntityList) {
        Intrinsics.checkParameterIsNotNull(twitterTweetEntityList, "twitterTweetEntityList");
        // Clearing first makes the new list the whole table rather than an addition to it.
        clear();
        insert(twitterTweetEntityList);
    }

    public abstract void insert(List<TweetEntity> twitterTweetEntityList);

    public abstract List<TweetEntity> getAll();

    public abstract void clear();

}
