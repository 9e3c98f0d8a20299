package com.welmelio.mycity.utils

import android.content.Context

import com.welmelio.mycity.home.HomeItem

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections

/**
 * this utility method is used to sort items based on sequence key-value
 * @param sideNavigation use sequence value of bottom items when it is set to false otherwise sequence value for side items will be used
 */
fun MutableList<HomeItem>.sortBySequence(sideNavigation: Boolean = false) {
    // Sorts ascending in place. Every item needs a non-null sequence in the chosen section, or
    // this throws NullPointerException.
    Collections.sort(this) { o1, o2 ->
        if (sideNavigation) o1?.sideNavigation?.sequence!!.compareTo(o2?.sideNavigation?.sequence!!)
        else o1?.home?.sequence!!.compareTo(o2?.home?.sequence!!)
    }
}

/**
 * this method returns name of application that is configured in string.xml file (app_name)
 * @return name of application
 */
fun Context.getApplicationName(): String {
    val applicationInfo = applicationInfo
    val stringId = applicationInfo.labelRes
    // labelRes of 0 means the label is a literal string rather than a resource.
    return if (stringId == 0)
        applicationInfo.nonLocalizedLabel.toString()
    else
        getString(stringId)
}

fun InputStream.toFile(path: String) {
    // Both streams are closed, and any existing file at path is overwritten.
    use { input ->
        FileOutputStream(File(path)).use { input.copyTo(it) }
    }
}
