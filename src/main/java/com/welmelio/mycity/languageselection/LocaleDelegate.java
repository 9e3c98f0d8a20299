package com.welmelio.mycity.languageselection;

import android.app.Activity;

import java.util.Locale;

/**
 * Languages are bare codes such as "en". Implementations compare the user's preference with the
 * language recorded on each activity to decide whether to apply a locale or recreate it.
 */
public interface LocaleDelegate {

    /**
     * Gets language that was set by user.
     * @return language code
     */
    String getLanguage();

    /**
     * Sets language to be used as default.
     * @param language language code
     */
    void setLanguage(String language);

    /**
     * Saves language preference and recreates the
     * activity if its language differs.
     * @param activity activity to set
     * @param language language code
     */
    void setActivityLanguage(Activity activity, String language);

    /**
     * Gets a shortcut for Locale.
     * @return locale for user preference
     */
    Locale getLocale();

    /**
     * Applies preferred locale for activity if it
     * doesn't match activity locale.
     * @param activity activity to apply.
     */
    void applyPreferredLanguage(Activity activity);

    /**
     * Recreates the activity if its language no longer
     * matches the preferred one.
     * @param activity activity to check.
     */
    void applyLanguageOnResume(Activity activity);
}
