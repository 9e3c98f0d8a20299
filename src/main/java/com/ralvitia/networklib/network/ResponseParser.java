/*
 * Turns a raw response string into an instance of the given class.
 */
package com.ralvitia.networklib.network;

import kotlin.reflect.KClass;

public interface ResponseParser {
    <T> T parse(String response, KClass<T> kClass);
}
