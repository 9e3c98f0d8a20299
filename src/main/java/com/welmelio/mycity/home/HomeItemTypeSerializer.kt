/*
 * Gson serializer that writes a HomeItemType as an object with a "key" string and a "value" shaped
 * by its subtype. Native and link types get a plain string value. Deep links get an object with an
 * "android" field, and list types get a JSON array of HomeListItem. Any other subtype gets only
 * the key.
 */
package com.welmelio.mycity.home

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeItemTypeSerializer : JsonSerializer<HomeItemType> {
    override fun serialize(homeItemType: HomeItemType?, typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement {

        val json = JsonObject()
        json.addProperty("key", homeItemType?.key as String)

        when (homeItemType) {
            is NativeHomeItemType -> json.addProperty("value", homeItemType.value as String)
            is LinkHomeItemType -> json.addProperty("value", homeItemType.value)
            is DeepLinkHomeItemType -> { // deeplink value is a map
                val jsonValue = JsonObject()
                jsonValue.addProperty("android", homeItemType.value)
                json.add("value", jsonValue)
            }
            is ListHomeItemType -> {
                // The TypeToken keeps the generic element type, so toJsonTree serializes each
                // element as a HomeListItem.
                val listType = object : TypeToken<List<HomeListItem>>() {}.type
                val jsonValue = Gson().toJsonTree(homeItemType.value, listType)
                json.add("value", jsonValue.asJsonArray)
            }
        }

        return json
    }
}
