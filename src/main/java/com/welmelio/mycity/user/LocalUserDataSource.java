/*
 * Keeps the logged-in user's name in SharedPreferences under one key and reads the full user
 * record from AuthDatabaseHolder. clear removes both the saved name and the database contents.
 */
package com.welmelio.mycity.user;

import android.content.SharedPreferences;

import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalUserDataSource {

    private final SharedPreferences preferences;

    static {
        // Creates the Companion once, when the class loads. It has no members.
        new Companion(null);
    }

    public LocalUserDataSource(SharedPreferences prefs) {
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");

        preferences = prefs;
    }

    public void clear() {
        clearUserName();
        AuthDatabaseHolder.INSTANCE.clear();
    }

    private final void clearUserName() {
        // apply writes asynchronously, so later reads see the removal at once while the disk write
        // happens afterwards.
        preferences.edit().remove("logged_in_user_name").apply();
    }

    public ServiceRequestEntity getUserInfo() {
        return AuthDatabaseHolder.INSTANCE.getUserInfo();
    }

    public void saveUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        preferences.edit().putString("logged_in_user_name", userName).apply();
    }

    public String getUserName() {
        String str = preferences.getString("logged_in_user_name", "");
        // Returns an empty string when no name has been saved, including after clear.
        return str != null ? str : "";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
