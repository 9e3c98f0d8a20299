package com.welmelio.findmodule.pojo

/**
 * A point on the map with the address shown for it; any part may still be unknown (null).
 */
data class KLocation(
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
