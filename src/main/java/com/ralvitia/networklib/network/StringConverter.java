/*
 * Returns the response text itself as T without parsing. kClass is ignored, so T must be String.
 */
package com.ralvitia.networklib.network;

/**
 * String Converter class
 */
public final class StringConverter implements ResponseParser {
    @Override
    public <T> T parse(String response, kotlin.reflect.KClass<T> kClass) {
        return (T) response;
    }
}
