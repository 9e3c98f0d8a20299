/*
 * Turns a home-screen JSON object into a HomeItemType by reading its "key" string and picking the
 * matching subtype. Any other value, a missing key or a null object falls back to
 * EmptyHomeItemType.
 */
package com.welmelio.mycity.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class HomeItemTypeFactory {
  public static final HomeItemType create(JsonObject json) {
    return parseType(json);
  }

  private static final HomeItemType parseType(JsonObject json) {
    JsonElement element = json == null ? null : json.get("key");
    String type = element == null ? (String)null : element.getAsString();
    // Each branch passes the raw key on, so {"key":"endpoint"} gives LinkHomeItemType("endpoint").
    // Matching is exact and case-sensitive.
    return Intrinsics.areEqual((Object)type, (Object)"native")?(HomeItemType)(new NativeHomeItemType(type)):(Intrinsics.areEqual((Object)type, (Object)"list_link")?(HomeItemType)(new ListHomeItemType(type)):(Intrinsics.areEqual((Object)type, (Object)"endpoint")?(HomeItemType)(new LinkHomeItemType(type)):(Intrinsics.areEqual((Object)type, (Object)"deeplinking")?(HomeItemType)(new DeepLinkHomeItemType(type)):(HomeItemType)(new EmptyHomeItemType(type)))));
  }
}
