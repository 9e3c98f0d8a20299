/*
 * Captures ArrayList<TwitterTweet> as a runtime type so Gson can parse a JSON array into it.
 */
package social.twitter.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TwitterPostListTypeToken extends TypeToken<ArrayList<TwitterTweet>> {
    TwitterPostListTypeToken() {
    }
}
