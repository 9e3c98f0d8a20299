/*
 * Clears locally stored user information by calling clearDatabase on the DatabaseCleaner it was
 * given. The SharedPreferences passed to the constructor is not kept.
 */
package com.ralvitia.networklib.auth;

import android.content.SharedPreferences;

import com.ralvitia.networklib.db.DatabaseCleaner;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserInfoLocalStore implements AuthLocalStore {

    private final DatabaseCleaner userInfoDaoMaster;

    static {
        new Companion(null);
    }

    public UserInfoLocalStore(SharedPreferences prefs, DatabaseCleaner userInfoDaoMaster) {
        this.userInfoDaoMaster = userInfoDaoMaster;
    }

    @Override
    public void clear() {
        // Every clear call runs a full database clear through the cleaner.
        userInfoDaoMaster.clearDatabase();
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
