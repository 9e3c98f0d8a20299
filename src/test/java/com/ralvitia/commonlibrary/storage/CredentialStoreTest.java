/*
 * Takes the stored fingerprint sign-in credentials through their whole cycle: nothing is stored at
 * first, the later of two saves wins, and clearing leaves nothing. Credentials are saved as the
 * Gson JSON of an EnrolTouchIdInput and loaded back as that type.
 */
package com.ralvitia.commonlibrary.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.ralvitia.commonlibrary.signin.signin.EnrolTouchIdInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Fingerprint sign-in keeps one set of credentials in User.db; a new save replaces the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CredentialStoreTest {

    /**
     * Builds the JSON string that saveCredentials takes, in the same shape that loadCredentials
     * parses back.
     */
    private static String credentials(String user, String password) {
        EnrolTouchIdInput input = new EnrolTouchIdInput();
        input.setUserName(user);
        input.setPassword(password);
        return new Gson().toJson(input);
    }

    @Test
    public void savedCredentialsAreLoadedUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh store answers null, not an empty object.
        assertNull(CredentialStore.companion.loadCredentials(app));

        CredentialStore.companion.saveCredentials(app, credentials("ana@example.org", "Secret123"));
        // The second save replaces the first, so only the second pair can be loaded.
        CredentialStore.companion.saveCredentials(app, credentials("bo@example.org", "Other456"));
        EnrolTouchIdInput loaded = CredentialStore.companion.loadCredentials(app);
        assertEquals("bo@example.org", loaded.getUserName());
        assertEquals("Other456", loaded.getPassword());

        CredentialStore.companion.clearCredentials(app);
        assertNull(CredentialStore.companion.loadCredentials(app));
    }
}
