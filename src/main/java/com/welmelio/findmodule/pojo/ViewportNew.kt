/*
 * Same bounding box as Viewport, except southwest is SouthwestNew, while northeast is the location
 * package's Northeast imported under an alias.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName
import com.welmelio.mycity.servicerequest.location.Northeast as NortheastNew

data class ViewportNew(
        @SerializedName("southwest") val southwest: SouthwestNew? = null,
        @SerializedName("northeast") val northeast: NortheastNew? = null
)
