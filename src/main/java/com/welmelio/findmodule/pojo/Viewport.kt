/*
 * Gson-mapped bounding box that reuses the location package's Southwest and Northeast types, and
 * either corner stays null when its key is absent.
 */
package com.welmelio.findmodule.pojo

import com.google.gson.annotations.SerializedName
import com.welmelio.mycity.servicerequest.location.Northeast
import com.welmelio.mycity.servicerequest.location.Southwest

data class Viewport(
        @SerializedName("southwest") val southwest: Southwest? = null,
        @SerializedName("northeast") val northeast: Northeast? = null
)
