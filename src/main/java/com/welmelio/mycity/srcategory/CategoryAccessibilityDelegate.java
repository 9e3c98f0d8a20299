/*
 * Accessibility delegate that keeps the default node information for a view and then adds the
 * action with id 1 to it. CategoryViewHolder attaches a new instance to each category name when it
 * binds.
 */
package com.welmelio.mycity.srcategory;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAccessibilityDelegate extends AccessibilityDelegateCompat {
    CategoryAccessibilityDelegate() {}

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkParameterIsNotNull(host, "host");
        Intrinsics.checkParameterIsNotNull(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(1);
    }
}
