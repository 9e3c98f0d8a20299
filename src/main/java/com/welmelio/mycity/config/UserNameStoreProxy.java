package com.welmelio.mycity.config;

import com.ralvitia.networklib.auth.StringPreference;
import com.welmelio.mycity.user.SessionManager;

/** The signed-in user's name as the session keeps it. */
public final class UserNameStoreProxy implements StringPreference {
    @Override
    public String getValue() {
        return SessionManager.INSTANCE.getUserName();
    }

    @Override
    public void setValue(String value) {
        SessionManager.INSTANCE.saveUserName(value);
    }
}
