package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

/**
 * One place of a nearby-search reply: where it is, its name, its vicinity (short address) and the
 * URL of its category icon. Any key missing from the JSON stays null.
 */
data class GooglePlace(
    @SerializedName("geometry") val geometry: Geometry? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("vicinity") val vicinity: String? = null,
    @SerializedName("icon") val icon: String? = null
)
