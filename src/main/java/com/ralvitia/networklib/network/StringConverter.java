package com.ralvitia.networklib.network;

/**
 * String Converter class
 */
public final class StringConverter implements ResponseParser {
    @Override
    public <T> T parse(String response, k.d0.c<T> kClass) {
        return (T) response;
    }
}
