/*
 * Implements the network library's ResponseParser with Gson. Each call registers
 * TwitterResponseDeserializer for TwitterResponse, parses into the Java class behind the KClass,
 * and returns the result with an unchecked cast to T.
 */
package social.twitter.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvitia.networklib.network.ResponseParser;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class TwitterResponseParser implements ResponseParser {
    @Override
    public <T> T parse(String response, KClass<T> kClass) {
        Gson gson = (new GsonBuilder()).registerTypeAdapter(TwitterResponse.class, new TwitterResponseDeserializer()).create();
        Object t = gson.fromJson(response, JvmClassMappingKt.getJavaClass(kClass));
        return (T) t;
    }
}
