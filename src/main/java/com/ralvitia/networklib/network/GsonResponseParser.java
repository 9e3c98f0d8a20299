package com.ralvitia.networklib.network;

import com.google.gson.Gson;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Default parser of ResponseMapper: plain Gson into the requested class.
 */
public final class GsonResponseParser implements ResponseParser {
    @Override
    public <T> T parse(String response, KClass<T> kClass) {
        return new Gson().fromJson(response, (Class<T>) JvmClassMappingKt.getJavaClass((KClass) kClass));
    }
}
