/*
 * Gson deserializer that asks HomeItemTypeFactory for an item type and then fills it from the
 * "value" field according to that field's shape. A JSON array becomes a list of HomeListItem, an
 * object gives its "android" string, and any other value is read as a string. The factory must
 * return a ListHomeItemType for arrays and a StringHomeItemType otherwise.
 */
package com.welmelio.mycity.home

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class HomeItemTypeDeserializer : JsonDeserializer<HomeItemType?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HomeItemType? {
        val jsonObject = json?.asJsonObject
        val homeItemType = HomeItemTypeFactory.create(jsonObject)
        // If "value" is missing or JSON null, the factory result is returned unfilled.
        if(jsonObject != null && jsonObject.has("value")){
            val valueJson = jsonObject.get("value")
            if(valueJson != null && !valueJson.isJsonNull) {
                if(valueJson is JsonArray) {
                    val itemsListFeature = HomeItemListTypeToken()
                    val type = itemsListFeature.type
                    // A separate plain Gson parses the list, and the token keeps the element type.
                    val items: ArrayList<HomeListItem> = Gson().fromJson(valueJson, type)
                    (homeItemType as ListHomeItemType).setValue(items)
                } else if(valueJson is JsonObject) {
                    val valueStr = valueJson["android"].asString
                    (homeItemType as StringHomeItemType).setValue(valueStr)
                } else {
                    (homeItemType as StringHomeItemType).setValue(valueJson.asString)
                }
            }
        }
        return homeItemType
    }
}
