/*
 * From the app's start, the signed-in user changes the password in My Account against the backend
 * that SignedInStart starts once for the class. The first attempt uses a wrong old password: the
 * test waits for the error dialog, dismisses it, and uses accepted, a server password grant, to
 * show the old password still works and the new one does not. The second attempt uses the right
 * old password and waits until the server accepts the new password and refuses the old one.
 */
package com.welmelio.mycity.profile;

import static com.welmelio.mycity.profile.SignedInStart.PASSWORD;
import static com.welmelio.mycity.profile.SignedInStart.accepted;
import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static com.welmelio.mycity.profile.SignedInStart.dialog;
import static com.welmelio.mycity.profile.SignedInStart.drawer;
import static com.welmelio.mycity.profile.SignedInStart.server;
import static com.welmelio.mycity.profile.SignedInStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welmelio.mycity.ViewIds;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start a signed-in user changes the password in "My Account": a wrong old password
 * is refused, the new one is then accepted by the server's sign-in (password grant).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class PasswordFromStartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves the class; its server and the user's password come from
        // SignedInStart.
        SignedInStart.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.shutdown();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots statically, so they are dropped after each test.
        StartedApp.forgetFileProviderRoots();
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        HomeActivity home = start();
        drawer(home, "My Account");
        StartedApp.tap(current(home).requireView(), "Change Password");
        assertEquals(R.id.changePasswordFragment, destination(home));

        changePassword(current(home), "Wrong#000", "Newer#456");
        // The wrong old password is answered with a dialog, which must be showing before it can be
        // dismissed.
        await(() -> ShadowDialog.getLatestDialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(5);
        // After the refusal the server still takes the old password and not the new one.
        assertTrue(accepted(PASSWORD));
        assertFalse(accepted("Newer#456"));

        StartedApp.tap(current(home).requireView(), "Change Password");
        changePassword(current(home), PASSWORD, "Newer#456");
        // The change completes asynchronously, so the test polls the server until the new password
        // is accepted.
        await(() -> accepted("Newer#456"));
        assertTrue(accepted("Newer#456"));
        // Once the change is done, the old password is refused.
        assertFalse(accepted(PASSWORD));
    }

    /**
     * Fills both new-password fields with the same value, so the screen's retype check passes and
     * the request is sent.
     */
    private static void changePassword(Fragment screen, String old, String newer) {
        ((EditText) screen.requireView().findViewById(ViewIds.editOldPassword)).setText(old);
        ((EditText) screen.requireView().findViewById(ViewIds.editNewPassword)).setText(newer);
        ((EditText) screen.requireView().findViewById(ViewIds.editRetypeNewPassword)).setText(newer);
        screen.requireView().findViewById(ViewIds.btnChangePassword).performClick();
    }
}
