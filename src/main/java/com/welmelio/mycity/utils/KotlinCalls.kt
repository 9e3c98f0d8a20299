/*
 * Most functions here pass straight through to a helper class; only invisible and the
 * keyboard-hiding touch listener do work themselves. Each extension that matches a top-level
 * function's parameters carries its own @JvmName, since both would otherwise compile to the same
 * static signature.
 */
@file:JvmName("KotlinCallsKt")

package com.welmelio.mycity.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.DisplayCutout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes

// Kotlin call forms (top-level and extension functions) of the helpers the project keeps in the
// Java facade classes of this package.

fun setAccessibilityFocusOnView(context: Context?, view: View?) =
    AccessibilityUtilsKt.setAccessibilityFocusOnView(context, view)

@JvmName("setAccessibilityFocusOnViewOf")
fun Context?.setAccessibilityFocusOnView(view: View?) =
    AccessibilityUtilsKt.setAccessibilityFocusOnView(this, view)

fun Context.getDrawableFromString(drawableString: String?, isMipMap: Boolean): Drawable? =
    CommonUtilsKt.getDrawableFromString(this, drawableString, isMipMap)

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = CommonUtilsKt.inflate(this, layoutRes)

fun setOnRequestAutoFillView(activity: Activity, view: View) =
    AutofillUtilsKt.setOnRequestAutoFillView(activity, view)

fun isDeviceTablet(activity: Activity): Boolean = DeviceUtilsKt.isDeviceTablet(activity)

fun getStatusBarHeightForDisplayCutout(activity: Activity, displayCutout: DisplayCutout): Int =
    SplitWindowUtilsKt.getStatusBarHeightForDisplayCutout(activity, displayCutout)

fun getNavigationBarHeightForDisplayCutout(activity: Activity, displayCutout: DisplayCutout): Int =
    SplitWindowUtilsKt.getNavigationBarHeightForDisplayCutout(activity, displayCutout)

fun getStatusBarHeightForMultiWindow(activity: Activity): Int =
    SplitWindowUtilsKt.getStatusBarHeightForMultiWindow(activity)

fun isStatusBarShowing(activity: Activity): Boolean = SplitWindowUtilsKt.isStatusBarShowing(activity)

fun String.removeFormatting(): String = PhoneNumberTextWatcherKt.removeFormatting(this)

/**
 * INVISIBLE keeps the view's space in the layout, unlike GONE, so its neighbours do not move.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** A touch on the layout hides the soft keyboard. */
fun onLayoutTouchHideKeyboard(activity: Activity, view: View) {
    // A view holds only one touch listener, so this replaces any listener set on it before.
    view.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags 0 sets no HIDE_IMPLICIT_ONLY limit, and the token of the touched view picks
            // the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal click and
        // scroll handling.
        false
    }
}

@JvmName("onLayoutTouchHideKeyboardOf")
fun Activity.onLayoutTouchHideKeyboard(view: View) = onLayoutTouchHideKeyboard(this, view)
