@file:JvmName("ImageCallsKt")

package com.welmelio.mycity.utils

import android.content.Context
import com.ralvitia.commonlibrary.image.ImageData

// Kotlin call form of ImageResizeUtilsKt.

fun checkImageSizeLimit(context: Context, imageData: ImageData): ImageData? =
    ImageResizeUtilsKt.checkImageSizeLimit(context, imageData)
