/*
 * Applies a stored language choice to activities and records the language applied to each activity
 * in an intent extra, so later checks can tell whether that activity is current. LocalePreferences
 * supplies the preferred language. When an activity is created, its resources are switched in
 * place. When it resumes with a mismatch, a recreate is posted. An explicit selection saves the
 * language and then recreates. The extra is written only by updateLocale, so every comparison here
 * is against the language last applied to that activity's intent.
 */
package com.welmelio.mycity.languageselection;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public final class DefaultLocaleDelegate implements LocaleDelegate {
    /**
     * Intent extra key that holds the language last written to an activity's resources.
     */
    private static final String ActivityLanguageExtraName = "com.welmelio.locale.ActivityLanguage";

    @Override
    public Locale getLocale() {
        return prefs.getLocale();
    }

    private final LocalePreferences prefs;

    public DefaultLocaleDelegate(Context context) {
        prefs = new LocalePreferences(context);
    }

    @Override
    public String getLanguage() {
        return prefs.getLanguage();
    }

    @Override
    public void applyPreferredLanguage(Activity activity) {
        String preferredLanguage = prefs.getLanguage();
        String activityLanguage = getActivityLanguage(activity);

        // TextUtils.equals treats two nulls as equal, so an activity with no extra and no
        // preference is left alone.
        if (TextUtils.equals(preferredLanguage, activityLanguage)) {
            return;
        }

        if (preferredLanguage != null) {
            updateLocale(activity, preferredLanguage);
        }
    }

    @Override
    public void applyLanguageOnResume(final Activity activity) {
        String preferredLanguage = prefs.getLanguage();
        String localLanguage = getActivityLanguage(activity);

        if (TextUtils.equals(preferredLanguage, localLanguage)) {
            return;
        }

        // Posting defers recreate until the current resume callback has returned; the recreated
        // activity then goes through applyPreferredLanguage on create.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                recreateActivity(activity);
            }
        });
    }

    @Override
    public void setLanguage(String language) {
        // Writes the fallback default key, not the main language key; an empty string is rejected.
        if (language.length() <= 0) {
            throw new IllegalArgumentException("language is null or empty");
        }

        prefs.setDefaultLanguage(language);
    }

    @Override
    public void setActivityLanguage(Activity activity, String language) {
        if (language.length() <= 0) {
            throw new IllegalArgumentException("language is null or empty");
        }

        if (TextUtils.equals(language, getActivityLanguage(activity))) {
            return;
        }

        // The language is saved only when it differs from the activity's applied one; recreating
        // then reapplies it through the create callback.
        prefs.setLanguage(language);

        recreateActivity(activity);
    }

    private void recreateActivity(Activity activity) {
        activity.recreate();
    }

    private void updateLocale(Activity activity, String language) {
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        Configuration localeConfig = new Configuration(config);
        // API 24 and newer take a single-entry LocaleList; older releases use the legacy locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale[] locales = {new Locale(language)};
            LocaleList localeList = new LocaleList(locales);
            localeConfig.setLocales(localeList);
        } else {
            localeConfig.locale = new Locale(language);
        }

        resources.updateConfiguration(localeConfig, resources.getDisplayMetrics());

        // Records the applied language so later resume and selection checks see this activity as
        // current.
        activity.getIntent().putExtra(ActivityLanguageExtraName, language);
    }

    private String getActivityLanguage(Activity activity) {
        return activity.getIntent().getStringExtra(ActivityLanguageExtraName);
    }
}
