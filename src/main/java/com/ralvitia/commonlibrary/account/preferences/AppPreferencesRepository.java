/*
 * Passes preference reads and edit requests from AppPreferencesManager to an injected
 * AppPreferencesLocalDataSource, adding only null checks on its arguments.
 */
package com.ralvitia.commonlibrary.account.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesRepository {
    private final AppPreferencesLocalDataSource localDataSource;

    public AppPreferencesRepository(AppPreferencesLocalDataSource appPreferencesLocalDataSource) {
        Intrinsics.checkNotNullParameter(appPreferencesLocalDataSource, "appPreferencesLocalDataSource");
        this.localDataSource = appPreferencesLocalDataSource;
    }

    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.localDataSource.getString(key);
    }

    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.localDataSource.getBoolean(key);
    }

    /**
     * Returns the helper singleton holding a fresh editor; the caller chains put calls and must
     * end with commit for the changes to be written.
     */
    public final SharedPreferencesHelper edit() {
        return this.localDataSource.edit();
    }


}
