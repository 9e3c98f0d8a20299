package com.welmelio.mycity.utils

import android.content.Context
import android.view.View
import android.widget.Checkable
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Written from its one caller (srtemplatedetails/CheckBoxQuestionView): gives a view built in code
 * an accessibility delegate, while an accessibility service is on, so TalkBack reads it as a
 * check box with its current checked state.
 */
object TalkBackUtils {

    fun addAccessibilityDelegate(context: Context, view: View) {
        if (!AccessibilityUtils.isAccessibilityEnabled(context)) return
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (host is Checkable) {
                    info.isCheckable = true
                    info.isChecked = host.isChecked
                }
            }
        })
    }
}
