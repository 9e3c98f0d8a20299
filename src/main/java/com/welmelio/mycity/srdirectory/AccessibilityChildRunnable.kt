/*
 * Deferred UI-thread accessibility step for one child event: a container child triggers a
 * traversal of the whole host, and any other view only gets its content description formatted.
 */
package com.welmelio.mycity.srdirectory

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.welmelio.mycity.utils.AccessibilityUtils

class AccessibilityChildRunnable internal constructor(
    private val child: View,
    private val host: ViewGroup,
    private val event: AccessibilityEvent
) : Runnable {
    override fun run() {
        if (child is ViewGroup) {
            AccessibilityUtils.traverseWholeView(host, event)
        } else {
            AccessibilityUtils.setFormattedContentDescription(child)
        }
    }
}
