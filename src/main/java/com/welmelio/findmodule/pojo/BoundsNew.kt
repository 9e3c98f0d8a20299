package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

/**
 * Both corners are nullable and stay null when the response omits them.
 */
data class BoundsNew(
    @SerializedName("southwest") val southwest: SouthwestNew? = null,
    @SerializedName("northeast") val northeast: NortheastNew? = null

)
