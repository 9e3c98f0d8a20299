/*
 * Gson model of one address component, mapping short_name and long_name; every field defaults to
 * null.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

data class AddressComponentsItemNew(
    @SerializedName("types") val types: List<String>? = null,
    @SerializedName("short_name") val shortName: String? = null,
    @SerializedName("long_name") val longName: String? = null
)
