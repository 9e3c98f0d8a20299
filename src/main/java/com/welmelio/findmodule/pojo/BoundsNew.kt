/*
 * Gson model of a bounding box with two corners, the northeast typed by Northeast aliased
 * NortheastNew.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName
import com.welmelio.mycity.servicerequest.location.Northeast as NortheastNew

data class BoundsNew(
    @SerializedName("southwest") val southwest: SouthwestNew? = null,
    @SerializedName("northeast") val northeast: NortheastNew? = null

)
