/*
 * Persists whether touch-ID enrolment is on under the preference key touch_enroll_status. When
 * RemoteUpdateSettings is enabled, it also hands the credentials as JSON to CredentialStore.
 * isTouchIdEnrolled reads back the same key.
 */
package com.ralvitia.commonlibrary.signin.signin;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.commonlibrary.account.preferences.RemoteUpdateSettings;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.storage.CredentialStore;

public final class EnrolTouchIdLocalDataSource {
    private Context context;

    public EnrolTouchIdLocalDataSource(Context context) {
        super();
        this.context = context;
    }

    public final void saveTouchIdEnrolment(EnrolTouchIdInput enrolTouchIdInput, boolean enrolled) {

        AppPreferencesManager preferenceManager = new AppPreferencesManager();
        SharedPreferencesHelper preferencesHelper = preferenceManager.edit();
        preferencesHelper.putBoolean("touch_enroll_status", enrolled);
        // The flag is written whatever enrolled is and whether or not credentials are stored; Gson
        // turns the input into JSON of its instance fields, userName and password.
        preferencesHelper.commit();
        if (RemoteUpdateSettings.INSTANCE.isEnabled()) {
            CredentialStore.companion.saveCredentials(this.context,
                    new Gson().toJson(enrolTouchIdInput));
        }
    }

    public final boolean isTouchIdEnrolled() {
        return ( new AppPreferencesManager()).getBoolean("touch_enroll_status");
    }
}
