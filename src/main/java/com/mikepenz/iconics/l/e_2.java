package com.mikepenz.iconics.l;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * A helper object for conversion between dp and pixels on Android platform.
 */
public final class e_2 {
    static {
        new e_2();
    }

    private e_2() {
    }

    /**
     * Converts dp units to pixel units for given dp value.
     *
     * @param context context used to read the display metrics.
     * @param dp value in dp.
     * @return pixel value for current device.
     */
    public static final int a(Context context, Number dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dp, "dp");

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.floatValue(), context.getResources().
                getDisplayMetrics());
        // The cast truncates instead of rounding. For example, 15 dp at density 1.5 is 22.5 px,
        // which is returned as 22.
        return (int) px;
    }
}
