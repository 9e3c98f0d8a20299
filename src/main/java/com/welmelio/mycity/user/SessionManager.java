package com.welmelio.mycity.user;

import android.content.SharedPreferences;

import com.welmelio.mycity.db.ServiceRequestEntity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder for the user repository. init must run before any other method, because
 * every call goes through the static repository.
 */
public final class SessionManager {
    private static UserRepository repository;
    public static final SessionManager INSTANCE = new SessionManager();


    private SessionManager() {
    }
    public final void init(SharedPreferences preferences) {
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        LocalUserDataSource localDataSource =
            new LocalUserDataSource(preferences);
        // A later init replaces the repository for every caller.
        repository = new UserRepository(localDataSource);
    }

    /**
     * Get user info from database
     */
    public final ServiceRequestEntity getUserInfo() {

        return repository.getUserInfo();
    }

    /**
     * Get user name from preferences
     */
    public final String getUserName() {
        return repository.getUserName();
    }

    /**
     * Remove the saved user name and the stored user data
     */
    public final void clear() {
        repository.clear();
    }

    /**
     * Save new login's user name
     */
    public final void saveUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");

        repository.saveUserName(userName);
    }
}
