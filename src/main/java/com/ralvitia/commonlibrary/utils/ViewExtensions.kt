package com.ralvitia.commonlibrary.utils

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import com.ralvitia.commonlibrary.image.ViewUtils

// Kotlin forms of the ViewUtils helpers used under this package name.

fun Activity.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun Activity.showProgressBar(progressBar: ProgressBar?) = ViewUtils.showProgressBar(this, progressBar)

fun Activity.hideProgressBar(progressBar: ProgressBar?) = ViewUtils.hideProgressBar(this, progressBar)

fun View?.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
