package com.welmelio.mycity.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * The app identity the YouTube Data API checks: package name and the SHA-1 of the signing
 * certificate (upper-case hex), null when the package has no signature.
 */
class YoutubeUtils {
    companion object {
        fun getPackageName(context: Context): String? = context.packageName

        @Suppress("DEPRECATION")
        fun getSHA1(context: Context): String? {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signature = info.signatures?.firstOrNull() ?: return null
            val digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            return digest.joinToString("") { String.format("%02X", it) }
        }
    }
}
