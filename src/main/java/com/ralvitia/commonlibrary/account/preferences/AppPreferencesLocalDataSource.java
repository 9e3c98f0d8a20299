/*
 * Lowest layer of the preferences stack: it reads strings and booleans and opens an edit session
 * by delegating straight to the SharedPreferencesHelper singleton, so it holds no state of its
 * own.
 */
package com.ralvitia.commonlibrary.account.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesLocalDataSource {
    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SharedPreferencesHelper.INSTANCE.getString(key);
    }

    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SharedPreferencesHelper.INSTANCE.getBoolean(key);
    }

    public final SharedPreferencesHelper edit() {
        return SharedPreferencesHelper.INSTANCE.edit();
    }
}
