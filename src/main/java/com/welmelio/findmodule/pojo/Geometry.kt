/*
 * Gson model pairing a viewport with a location, which is typed by LatLngPoint aliased as
 * Location.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName
import com.welmelio.mycity.servicerequest.location.LatLngPoint as Location

data class Geometry(
    @SerializedName("viewport") val viewport: Viewport? = null,
    @SerializedName("location") val location: Location? = null

)
