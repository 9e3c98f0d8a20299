/*
 * Turns a JSON array into a TwitterResponse: the tweets are parsed with the
 * ArrayList<TwitterTweet> type token and then wrapped.
 */
package social.twitter.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TwitterResponseDeserializer implements JsonDeserializer<TwitterResponse> {

    @Override
    public TwitterResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A fresh Gson has no adapter registered for TwitterResponse, so parsing here does not
        // re-enter this deserializer; typeOfT and context go unused.
        ArrayList<TwitterTweet> elem = new Gson().fromJson(json, new TwitterPostListTypeToken().getType());
        return new TwitterResponse(elem);
    }
}
