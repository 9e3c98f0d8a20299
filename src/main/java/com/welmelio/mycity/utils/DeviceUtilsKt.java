/*
 * Small device checks: one classifies the screen as a tablet by its smallest width in dp, and the
 * other asks the package manager whether telephony is present.
 */
package com.welmelio.mycity.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public final class DeviceUtilsKt {
    /**
     * Check if device is tablet or phone by measuring screen size
     */

    public static final boolean isDeviceTablet(@NotNull Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Real metrics include system bar areas, so the full panel size is measured.
        display.getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = metrics.density;
        float widthDpi = (float) widthPixels / density;
        float heightDpi = (float) heightPixels / density;
        // The smaller side is used so the result does not depend on orientation. For example,
        // 1080x1920 at density 3.0 gives 360dp, which is a phone; 1600x2560 at density 2.0 gives
        // 800dp, which is a tablet.
        float smallestWidthDpi = widthDpi < heightDpi ? widthDpi : heightDpi;
        return (double) smallestWidthDpi >= 600.0D;
    }


    /**
     * Check if device is capable of making phonecalls
     */
    public static final boolean isDeviceCapableOfCalling(@NotNull PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
