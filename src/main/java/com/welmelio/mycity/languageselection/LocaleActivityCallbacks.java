/*
 * Lifecycle hook installed by LocaleManager.init that forwards two events to a LocaleDelegate:
 * creation applies the preferred language to the new activity, and resume checks whether the
 * preference has since changed. The other callbacks are empty.
 */
package com.welmelio.mycity.languageselection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LocaleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final LocaleDelegate localeDelegate;

    public LocaleActivityCallbacks(LocaleDelegate localeDelegate) {
        this.localeDelegate = localeDelegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        localeDelegate.applyPreferredLanguage(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Catches a language chosen in another activity, since setActivityLanguage recreates only
        // the activity passed to it.
        localeDelegate.applyLanguageOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
