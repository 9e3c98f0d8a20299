/*
 * Process-wide entry point for language selection. init creates one DefaultLocaleDelegate, stores
 * it in a static field and registers the lifecycle callbacks; the other methods then forward to
 * that delegate. Each public method except init throws IllegalStateException if called before
 * init.
 */
package com.welmelio.mycity.languageselection;

import android.app.Activity;
import android.app.Application;

import java.util.Locale;

public final class LocaleManager {
    private static LocaleDelegate delegate;
    public static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    public final String getLanguage() {
        checkInitialized();
        LocaleDelegate current = delegate;
        if (current != null) {
            String language = current.getLanguage();
            if (language != null) {
                return language;
            }
        }
        // A null language from the delegate is reported as an empty string.
        return "";
    }

    public final Locale getLocale() {
        checkInitialized();
        return delegate.getLocale();
    }

    public final void init(Application app) {
        // Repeated init calls are ignored, so callbacks are registered once per process and later
        // Application arguments go unused.
        if (delegate != null) {
            return;
        }

        DefaultLocaleDelegate newDelegate = new DefaultLocaleDelegate(app);
        LocaleManager.delegate = newDelegate;
        app.registerActivityLifecycleCallbacks(new LocaleActivityCallbacks(newDelegate));
    }

    public final void setLanguage(String language) {
        checkInitialized();
        LocaleDelegate current = delegate;
        if (current != null) {
            current.setLanguage(language);
        }
    }

    public final void setActivityLanguage(Activity activity, String language) {
        checkInitialized();
        LocaleDelegate current = delegate;
        if (current != null) {
            current.setActivityLanguage(activity, language);
        }
    }

    private void checkInitialized() {
        if (delegate == null) {
            throw new IllegalStateException("LocaleManager not initialized");
        }
    }
}
