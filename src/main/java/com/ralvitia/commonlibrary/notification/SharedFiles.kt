package com.ralvitia.commonlibrary.notification

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Files the app shares with the system: the notification tune that TuneExporter copied to
 * filesDir/Tunes/tune1.mp3, as a content Uri of the app's file provider (authority = package
 * name); null while the file is not there.
 */
object SharedFiles {
    @JvmStatic
    fun getTunesFileUri(context: Context): Uri? {
        val tune = File(context.filesDir, "Tunes/tune1.mp3")
        return if (tune.exists()) FileProvider.getUriForFile(context, context.packageName, tune) else null
    }
}

fun Context.getTunesFileUri(): Uri? = SharedFiles.getTunesFileUri(this)
