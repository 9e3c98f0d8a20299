/*
 * Checks whether the secure accessibility setting is on and, if so and the view is on screen,
 * schedules a focused accessibility event for that view. sendFocusEventDelayed is the public entry
 * and calls isAccessibilityEnabled before scheduling anything. Each call builds its own
 * single-thread scheduler and shuts it down right away, and the one delayed task still runs.
 */
package app.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AccessibilityUtils2 {

    // Sends the view an accessibility event one second later when accessibility is enabled
    public static final void sendFocusEventDelayed(final Context context, final View view) {
        // A null context or view makes the call do nothing.
        if (context != null && view != null) {
            // isShown() is read now, when the task is scheduled, not when the event is sent a
            // second later.
            if (view.isShown() && isAccessibilityEnabled(context)) {
                Runnable task = new Runnable() {
                    public final void run() {
                        // Runs on the scheduler's worker thread.
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                };
                ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
                worker.schedule(task, 1L, TimeUnit.SECONDS);
                // shutdown() refuses new tasks, but under the scheduled executor's default policy
                // the task already scheduled still runs, and the thread ends after it.
                worker.shutdown();
            }
        }
    }


    private static final boolean isAccessibilityEnabled(Context mContext) {
        // Stays 0 when the setting is missing, so the method then returns false.
        int accessibilityEnabled = 0;
        try {
            Context applicationContext = mContext.getApplicationContext();
            accessibilityEnabled = Settings.Secure.getInt(applicationContext.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("TAG1", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException error) {
            Log.e("TAG1", "Error finding setting, default accessibility to not found: " + error.getMessage());
        }

        // Only the stored value 1 counts as enabled, and any other number gives false.
        return accessibilityEnabled == 1;
    }
}
