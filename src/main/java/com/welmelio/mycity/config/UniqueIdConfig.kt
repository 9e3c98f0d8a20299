/*
 * Implements ApiErrorStatus with fixed answers: it reports success, authenticated, not expired,
 * not locked, and neither recoverable nor retryable, with no message. Its payload carries a random
 * id that is kept in the given preferences. The constructor loads or creates that id, so
 * getPayload can cast it. Each call to getUser or getDetails builds a new OauthConfig or
 * NetworkConfig.
 */
package com.welmelio.mycity.config

import android.content.Context
import android.content.SharedPreferences
import app.talritia.ErrorPayload
import com.ralvitia.networklib.auth.AuthConfig
import com.ralvitia.networklib.network.dto.ApiErrorStatus
import com.ralvitia.networklib.network.dto.ErrorDetails
import java.util.UUID

class UniqueIdConfig(private val context: Context, private val prefs: SharedPreferences) : ApiErrorStatus {
    /**
     * Cached id, filled by the init block and never set back to null.
     */
    private var uniqueId: String? = null

    init {
        getOrCreateUniqueId()
    }

    override fun getPayload(): ErrorPayload? {
        // This non-null cast depends on init having already run getOrCreateUniqueId.
        return UniqueIdPayload(uniqueId as String)
    }

    override fun getUser(): AuthConfig? {
        return OauthConfig()
    }

    override fun getMessage(): String? {
        return null
    }

    override fun getDetails(): ErrorDetails? {
        return NetworkConfig(context)
    }

    // Reads the stored id, or creates and stores a new random one on first use
    @Synchronized
    fun getOrCreateUniqueId(): String? {
        if (uniqueId == null) {
            uniqueId = prefs.getString(PREF_UNIQUE_ID, null)
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString()

                val editor = prefs.edit()
                editor.putString(PREF_UNIQUE_ID, uniqueId)
                // apply writes in the background, and the field already holds the id, so later
                // calls return it without reading preferences again.
                editor.apply()
            }
        }
        return uniqueId
    }

    override fun isSuccess(): Boolean {
        return true
    }

    override fun isExpired(): Boolean {
        return false
    }

    override fun isAuthenticated(): Boolean {
        return true
    }

    override fun isAccountLocked(): Boolean {
        return false
    }

    override fun isRecoverable(): Boolean {
        return false
    }

    override fun isRetryable(): Boolean {
        return false
    }

    companion object {
        private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
    }
}
