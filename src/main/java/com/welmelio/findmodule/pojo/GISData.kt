/*
 * Gson model of a point with an address, separate latitude and longitude, and a coordinates list,
 * all mutable and nullable.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

data class GISData(
    @SerializedName("srAddress") var srAddress: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("coordinates") var coordinates: List<Double>?= null,
    @SerializedName("longitude") var longitude: Double? = null
)
