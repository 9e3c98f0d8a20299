/*
 * Reports two device traits: whether the package manager lists telephony, and whether the whole
 * display's shorter side is at least 600 dp.
 */
package app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DeviceUtils {
    public static final boolean isDeviceCapableOfCalling(PackageManager $this$isDeviceCapableOfCalling) {
        return $this$isDeviceCapableOfCalling.hasSystemFeature("android.hardware.telephony");
    }

    public static final boolean isTablet(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        // getRealMetrics measures the full display, system bar areas included, not just the app
        // window.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int mWidthPixels = dm.widthPixels;
        int mHeightPixels = dm.heightPixels;
        float scaleFactor = dm.density;
        float widthDp = (float) mWidthPixels / scaleFactor;
        float heightDp = (float) mHeightPixels / scaleFactor;
        // Taking the smaller dp side makes the result the same in either orientation. For example,
        // 1200×1920 px at density 2.0 gives 600 dp, which counts as a tablet.
        float smallestWidth = kotlin.ranges.RangesKt.coerceAtMost(widthDp, heightDp);

        return smallestWidth >= 600;
    }
}
