/*
 * Reads and writes language choices in the default SharedPreferences and caches the resolved
 * language under a lock. The language key wins; if it is absent, the default-language key is used,
 * and if that is absent too, the system locale's language. setLanguage and the change listener
 * registered in the constructor clear the cache, so the next getLanguage rereads storage.
 */
package com.welmelio.mycity.languageselection;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

public final class LocalePreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SharedPreferences prefs;
    private final Object lock;
    private String cachedLanguage;

    public LocalePreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.lock = new Object();
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public final String getLanguage() {
        synchronized (lock) {
            if (cachedLanguage == null) {
                String defaultLanguage = prefs.getString("com.welmelio.locale.DefaultLanguage", Locale.getDefault().getLanguage());
                // Example: with no language key and the default key set to "es", this returns
                // "es"; with neither key on an English device, it returns "en".
                cachedLanguage = prefs.getString("com.welmelio.locale.Language", defaultLanguage);
            }
            return cachedLanguage;
        }
    }

    public final void setLanguage(String language) {
        synchronized (lock) {
            prefs
                    .edit()
                    .putString("com.welmelio.locale.Language", language)
                    .apply();

            // Cleared rather than set; the next read pulls the value back through prefs, whose
            // in-memory copy apply updates at once.
            cachedLanguage = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the language key clears the cache; writes to the default key are not watched here.
        if (TextUtils.equals(key, "com.welmelio.locale.Language")) {
            synchronized (lock) {
                cachedLanguage = null;
            }
        }
    }

    public final Locale getLocale() {
        return new Locale(getLanguage());
    }

    public final void setDefaultLanguage(String language) {
        synchronized (lock) {
            prefs
                    .edit()
                    .putString("com.welmelio.locale.DefaultLanguage", language)
                    .apply();
        }
    }
}
