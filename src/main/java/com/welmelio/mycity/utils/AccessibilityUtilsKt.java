/*
 * Sends a focus accessibility event to a view one second later, but only when the view is shown
 * and the system accessibility setting reads 1. The check runs when the method is called, and the
 * event is sent later from a one-off scheduler thread, not from the caller's thread.
 */
package com.welmelio.mycity.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import org.jetbrains.annotations.Nullable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AccessibilityUtilsKt {
    public static final void setAccessibilityFocusOnView(@Nullable Context context, @Nullable final View view) {
        if (context != null && view != null) {
            //setting the accessibility focus only if view is shown and device's accessibilty is ON
            if (view.isShown() && isAccessibilitySettingsOn(context)) {
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                };
                // Each call creates its own single-thread scheduler. By default, shutting it down
                // right after scheduling still lets the delayed task run and then ends the thread.
                ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.schedule(runnable, 1, TimeUnit.SECONDS);
                scheduledExecutorService.shutdown();
            }
        }
    }

    private static final boolean isAccessibilitySettingsOn(final Context mContext) {
        int accessibilityEnabled = 0;
        try {
            // Reads the global accessibility flag through the application context's resolver, so
            // the context passed in is only used for this lookup.
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("TAG", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("TAG", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        // A missing setting leaves the value at 0, so this returns false. Any value other than 1
        // also counts as off.
        return accessibilityEnabled == 1;
    }
}
