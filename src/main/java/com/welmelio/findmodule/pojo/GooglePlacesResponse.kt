package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a Places nearby-search reply; only the result list is read.
 */
data class GooglePlacesResponse(
    @SerializedName("results") val results: List<GooglePlace?>? = null
)
