/*
 * Wraps ViewUtils in Kotlin extensions and plain functions for visibility, the keyboard and
 * progress, plus a few TextView and accessibility tweaks. The file name fixes the Java class to
 * ViewHelpersKt.
 */
@file:JvmName("ViewHelpersKt")

package com.ralvitia.commonlibrary.image

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

// Kotlin forms of the ViewUtils helpers; the plain forms carry their own JVM names.

fun View.hide() = ViewUtils.hide(this)

/**
 * Without this name, it and View.hide() would both compile to a static hide(View) on ViewHelpersKt
 * and clash.
 */
@JvmName("hidePlain")
fun hide(view: View?) = ViewUtils.hide(view)

/**
 * show(false) makes the view GONE, not INVISIBLE.
 */
fun View.show(show: Boolean = true) = ViewUtils.setVisible(this, show)

@JvmName("showPlain")
fun show(view: View?) = ViewUtils.show(view)

fun View.toGone() = ViewUtils.hide(this)

fun View.toVisible() = ViewUtils.show(this)

fun hideView(view: View?) = ViewUtils.hideView(view)

fun View.setVisible(visible: Boolean = true) = ViewUtils.setVisible(this, visible)

/**
 * This is the same clash as with hide: the extension above also compiles to setVisible(View,
 * boolean).
 */
@JvmName("setVisiblePlain")
fun setVisible(view: View?, visible: Boolean) = ViewUtils.setVisible(view, visible)

fun Activity.hideKeyboard(view: View? = null) = ViewUtils.hideKeyboard(this, view)

/**
 * The extension above also compiles to hideKeyboard(Activity, View), hence the separate name.
 */
@JvmName("hideKeyboardPlain")
fun hideKeyboard(activity: Activity, view: View? = null) = ViewUtils.hideKeyboard(activity, view)

fun Activity.showProgress(progressBar: ProgressBar?) = ViewUtils.showProgress(this, progressBar)

fun Activity.hideProgress(progressBar: ProgressBar?) = ViewUtils.hideProgress(this, progressBar)

@JvmName("showProgressPlain")
fun showProgress(activity: Activity, progressBar: ProgressBar?) = ViewUtils.showProgress(activity, progressBar)

@JvmName("hideProgressPlain")
fun hideProgress(activity: Activity, progressBar: ProgressBar?) = ViewUtils.hideProgress(activity, progressBar)

fun String?.isEmptyInput(): Boolean = Validator.isEmptyInput(this)

/** Underlines the text so it reads as something to tap. */
fun TextView.makeCta() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.removeCta() {
    // Clears only the underline bit; the other paint flags stay as they were.
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/** Lets screen readers reach the view and announce it as one item. */
fun View.setAccessibilityEnabled() {
    isFocusable = true
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
}
