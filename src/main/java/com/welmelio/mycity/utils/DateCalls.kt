@file:JvmName("DateCallsKt")

package com.welmelio.mycity.utils

import android.content.Context

// Kotlin call form of DateTimeUtilsKt.

fun dateConverter(context: Context, currentDate: String?): String? =
    DateTimeUtilsKt.dateConverter(context, currentDate)
