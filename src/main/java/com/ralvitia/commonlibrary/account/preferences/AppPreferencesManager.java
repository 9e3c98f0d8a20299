/*
 * Entry point for app preferences: each call passes through AppPreferencesRepository and
 * AppPreferencesLocalDataSource to the shared SharedPreferencesHelper singleton.
 */
package com.ralvitia.commonlibrary.account.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesManager {
    /**
     * Every manager builds its own chain, but all chains end at the same singleton, so separate
     * managers read and write the same values.
     */
    private AppPreferencesRepository repository = new AppPreferencesRepository(new AppPreferencesLocalDataSource());

    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.repository.getString(key);
    }

    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.repository.getBoolean(key);
    }

    public final SharedPreferencesHelper edit() {
        return this.repository.edit();
    }

}
