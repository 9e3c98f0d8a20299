package com.welmelio.findmodule.data

import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage
import com.welmelio.findmodule.FindModuleHolder
import com.welmelio.mycity.remoteupdate.RemoteUpdateManager

/**
 * What the map falls back on: the city's default location from the app's stored configuration
 * (MyCityConfig defaultLocationName / defaultLatitude / defaultLongitude, coordinates as text),
 * and the app messages of the module's AppMessageProvider.
 */
object SavedLocationStore {

    class SavedLocation(private val latitude: String?, private val longitude: String?, private val address: String?) {
        fun latitude(): String? = latitude
        fun longitude(): String? = longitude
        fun address(): String? = address
    }

    object AppMessages {
        fun getMessage(code: Int): RemoteAppMessage? = FindModuleHolder.INSTANCE.appMessageProvider.getAppMessage(code)
    }

    fun savedLocation(): SavedLocation {
        val config = RemoteUpdateManager.instance.config?.myCityConfig
        return SavedLocation(config?.defaultLatitude, config?.defaultLongitude, config?.defaultLocationName)
    }

    fun appMessages(): AppMessages = AppMessages
}
