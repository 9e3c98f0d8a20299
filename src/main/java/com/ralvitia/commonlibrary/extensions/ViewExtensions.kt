package com.ralvitia.commonlibrary.extensions

import android.view.View
import com.ralvitia.commonlibrary.image.ViewUtils

// Kotlin forms of the ViewUtils helpers used under this package name.

fun View.hideView() = ViewUtils.hideView(this)

fun View.showView() = ViewUtils.showView(this)
