/*
 * Computes system bar heights in pixels for layout padding. The base heights come from the
 * platform "dimen" resources, and the cutout and multi-window variants adjust them. DisplayCutout
 * needs API 28 and isInMultiWindowMode needs API 24, so callers must be on those levels.
 */
package com.welmelio.mycity.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.Window;

public final class SplitWindowUtilsKt {
    public static final int getStatusBarHeightForDisplayCutout(Activity activity, DisplayCutout displayCutout) {
        // Takes the larger value; for example, a bar of 63 and a top inset of 80 gives 80.
        return getStatusBarHeight(activity) > displayCutout.getSafeInsetTop() ? getStatusBarHeight(activity) : displayCutout.getSafeInsetTop();
    }

    public static final int getNavigationBarHeightForDisplayCutout(Activity activity, DisplayCutout displayCutout) {
        // In multi-window mode the bottom cutout inset is not added; otherwise, for example, 126 +
        // 40 gives 166.
        return activity.isInMultiWindowMode() ? getNavigationBarHeight(activity) : getNavigationBarHeight(activity) + displayCutout.getSafeInsetBottom();
    }

    public static final int getStatusBarHeightForMultiWindow(Activity activity) {
        if (activity.isInMultiWindowMode()) {
            return isStatusBarShowing(activity) ? getStatusBarHeight(activity) : 0;
        }
        return getStatusBarHeight(activity);
    }

    public static final int getStatusBarHeight(Activity activity) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which yields a height of 0.
        int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
        return dimensionPixelSize;
    }

    public static final int getNavigationBarHeight(Activity activity) {
        int identifier = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
        return dimensionPixelSize;
    }

    public static final boolean isStatusBarShowing(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Treats a visible frame that starts at most 200 raw pixels from the top as meaning the
        // bar is shown; the threshold is not scaled by density.
        return rect.top <= 200;
    }
}
