/*
 * Static setters that store the shared preferences and the lifecycle observer directly into fields
 * of a MyCityApplication instance.
 */
package com.welmelio.mycity;

import android.content.SharedPreferences;

public final class AppInjector {
    public static void setPrefs(MyCityApplication instance, SharedPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void setLifecycleObserver(MyCityApplication instance, AppLifecycleObserver appLifecycleObserver) {
        instance.appLifecycleObserver = appLifecycleObserver;
    }
}
