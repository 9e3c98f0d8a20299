@file:JvmName("DateImageCallsKt")

package com.welmelio.mycity.utils

import android.content.Context
import com.ralvitia.commonlibrary.image.ImageData

// Kotlin call forms of DateTimeUtilsKt and ImageResizeUtilsKt.

fun dateConverter(context: Context, currentDate: String?): String? =
    DateTimeUtilsKt.dateConverter(context, currentDate)

fun checkImageSizeLimit(context: Context, imageData: ImageData): ImageData? =
    ImageResizeUtilsKt.checkImageSizeLimit(context, imageData)
