/*
 * Each function passes its arguments straight on, so its behaviour is that of the target;
 * @file:JvmName makes Java see them as static methods of FirebaseAnalyticsCallsKt.
 */
@file:JvmName("FirebaseAnalyticsCallsKt")

package com.welmelio.mycity.utils

import android.app.Activity
import androidx.fragment.app.Fragment

// Kotlin call forms of FirebaseAnalyticsUtilsKt.

fun trackFirebaseAnalytics(screenName: String, activity: Activity) =
    FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(screenName, activity)

fun trackFirebaseAnalytics(fragment: Fragment, screenName: String) =
    FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(fragment, screenName)

/**
 * As a static method this extension takes the Fragment first, which is the same JVM signature as
 * the two-argument form above, so it needs its own JVM name.
 */
@JvmName("trackFirebaseAnalyticsOf")
fun Fragment.trackFirebaseAnalytics(screenName: String) =
    FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, screenName)

fun fireEvent(fragment: Fragment, eventName: String, values: String) =
    FirebaseAnalyticsUtilsKt.fireEvent(fragment, eventName, values)

fun fireEvent(activity: Activity, eventName: String, values: String) =
    FirebaseAnalyticsUtilsKt.fireEvent(activity, eventName, values)
