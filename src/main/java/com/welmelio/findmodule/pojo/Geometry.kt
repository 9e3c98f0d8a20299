package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName

/**
 * Defaults make every field optional when Gson parses the geometry object.
 */
data class Geometry(
    @SerializedName("viewport") val viewport: Viewport? = null,
    @SerializedName("location") val location: Location? = null

)
