/*
 * Starts the whole app from its launch and walks it as a guest, using the backend that
 * SignedInStart starts once for the class. Navigation is done by drawer labels, and each screen is
 * checked by the navigation destination id. The test opens About and checks the version text, then
 * signs in as admin from the sign-in screen and checks that the Admin screen shows the stub
 * server's address.
 */
package com.welmelio.mycity.profile;

import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static com.welmelio.mycity.profile.SignedInStart.drawer;
import static com.welmelio.mycity.profile.SignedInStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ralvitia.commonlibrary.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the app's start a guest opens About, which shows the app's version, and the Admin screen
 * through the sign-in screen's admin entry, which shows the back end the app talks to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class AboutFromStartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves every test in the class; its server is the static one from
        // SignedInStart and is shut down in stopBackend.
        SignedInStart.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.shutdown();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @Test
    public void aboutAndAdminOpen() throws Exception {
        HomeActivity home = StartedApp.start();
        drawer(home, "About");
        assertEquals(R.id.aboutFragment, destination(home));
        String version = ((TextView) current(home).requireView().findViewById(ViewIds.textVersion)).getText().toString();
        // The version text is passed as the failure message, so a mismatch shows what the screen
        // actually read.
        assertTrue(version, version.contains("0.0.8 (CityApp-QA-19)"));

        drawer(home, "Login");
        assertEquals(R.id.signInFragment, destination(home));
        ((EditText) current(home).requireView().findViewById(ViewIds.editEmail)).setText("admin");
        ((EditText) current(home).requireView().findViewById(ViewIds.editPassword)).setText("ADMIN_PASSWORD_PLACEHOLDER");
        // The admin credentials lead to the Admin screen rather than to a user sign-in.
        current(home).requireView().findViewById(ViewIds.btnLogin).performClick();
        // Runs the queued work so the sign-in result and the navigation have happened before the
        // destination is checked.
        StartedApp.idle(10);
        assertEquals(R.id.adminFragment, destination(home));
        // server.url("") is the stub's base address; the Admin screen showing exactly this proves
        // the app talks to the stub.
        assertEquals(server.url(""),
                ((TextView) current(home).requireView().findViewById(ViewIds.textValueServerUrl)).getText().toString());
    }
}
