/*
 * Wraps one private SharedPreferences file as a singleton with a fluent edit API. init must run
 * first; before it, reads return null or false and writes are silently dropped. Writes follow the
 * order edit, then putString or putBoolean, then commit, all sharing one static editor.
 */
package com.ralvitia.commonlibrary.account.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesHelper {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    public static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();

    private SharedPreferencesHelper() {
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        sharedPreferences = context.getSharedPreferences("sampleco_app_preferences", Context.MODE_PRIVATE);
    }

    public final SharedPreferencesHelper edit() {
        // Each call replaces the shared editor, so uncommitted puts from an earlier edit session
        // are lost. If init has not run, the editor becomes null.
        editor = sharedPreferences != null ? sharedPreferences.edit() : null;
        return this;
    }

    public final SharedPreferencesHelper putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (editor != null) {
            editor.putString(key, value);
        }

        return this;
    }

    public final SharedPreferencesHelper putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (editor != null) {
            editor.putBoolean(key, value);
        }

        return this;
    }

    public final void commit() {
        if (editor != null) {
            // commit writes synchronously. The editor stays set afterwards, so later puts made
            // without a new edit go into the same editor.
            editor.commit();
        }

    }

    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences != null ? sharedPreferences.getString(key, null) : null;
    }

    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, false) : false;
    }

}
