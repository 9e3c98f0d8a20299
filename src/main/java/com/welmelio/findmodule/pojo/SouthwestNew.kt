/*
 * Holds a longitude/latitude pair read by Gson, and any missing key stays null.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

data class SouthwestNew (
        @SerializedName("lng") val lng: Double? = null,
        @SerializedName("lat") val lat: Double? = null
)
