package com.welmelio.mycity.model.data

import com.google.gson.Gson
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper

/**
 * Keeps the last location picked for a service request in the app preferences (Gson JSON), so
 * the location step can start from it next time.
 */
class LocationStorage {
    companion object {
        private const val KEY = "sr_last_location"

        fun saveLocation(location: Location2) {
            SharedPreferencesHelper.INSTANCE.edit().putString(KEY, Gson().toJson(location)).commit()
        }

        fun getPreferences(): Location2? =
            SharedPreferencesHelper.INSTANCE.getString(KEY)?.let { Gson().fromJson(it, Location2::class.java) }
    }
}
