/*
 * Checks the password sign-in screen on its own, hosted in SignInHostActivity over a local back
 * end that SignInTestSupport builds fresh for each test with one known account. A wrong password
 * must bring the server's error in a dialog and leave no session. The right one must start a
 * session, store the user row, send the stored push token to the server, mark sign-in finished and
 * remove the screen.
 */
package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.signin.signin.SignInViewModel;
import com.ralvitia.networklib.auth.AuthManager;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.ui.fragment.EngageSignInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    private SignInTestSupport support;

    @Before
    public void setUp() throws Exception {
        // A new environment per test, so accounts and device tokens from one test never reach the
        // other; tearDown stops its server.
        support = new SignInTestSupport();
        support.accounts.addAccount(SignInTestSupport.EMAIL, SignInTestSupport.PASSWORD, "Ana", true);
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    /** A wrong password is refused: the screen shows the server's error code (HTTP 400, status 400 invalid_grant) and no session starts. */
    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        // show commits the fragment transaction and executes it at once, so requireView can be
        // used on the next line.
        EngageSignInFragment screen = support.show(new EngageSignInFragment());
        ((EditText) screen.requireView().findViewById(ViewIds.editEmail)).setText(SignInTestSupport.EMAIL);
        ((EditText) screen.requireView().findViewById(ViewIds.editPassword)).setText("Wrong999");
        screen.requireView().findViewById(ViewIds.btnLogin).performClick();

        // dialogText waits for a showing dialog and returns its title and message joined by a
        // newline. The check only looks for the error code part.
        String text = SignInTestSupport.dialogText();
        assertTrue(text, text.contains("Error Code : 400/400."));
        assertFalse(AuthManager.INSTANCE.isLoggedIn());
    }

    /**
     * The right password signs in: the app fetches the account and keeps it as the user row,
     * registers this device's push token for the user, and leaves the sign-in screen.
     */
    @Test
    public void rightPasswordSignsInAndRegistersThePushToken() throws Exception {
        // Stored before the tap so the app has a push token to send once signed in.
        SharedPreferencesHelper.INSTANCE.edit().putString("fcm_registration_token", "fcm-1").commit();
        EngageSignInFragment screen = support.show(new EngageSignInFragment());
        ((EditText) screen.requireView().findViewById(ViewIds.editEmail)).setText(SignInTestSupport.EMAIL);
        ((EditText) screen.requireView().findViewById(ViewIds.editPassword)).setText(SignInTestSupport.PASSWORD);
        screen.requireView().findViewById(ViewIds.btnLogin).performClick();

        // The token arriving on the server is used as the sign that sign-in has finished; await
        // fails the test if it never arrives within NetTestSupport's limit.
        SignInTestSupport.await(() -> !support.accounts.account(SignInTestSupport.EMAIL).deviceTokens.isEmpty());
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        // Takes the first stored value, so this expects the one token written above to be the one
        // registered.
        assertEquals("fcm-1", support.accounts.account(SignInTestSupport.EMAIL).deviceTokens.values().iterator().next());
        assertNotNull(AuthDatabaseHolder.getUserInfo());
        // The view model is read from the host activity's store; TRUE means the sign-in flow
        // reported that it finished.
        assertEquals(Boolean.TRUE, new ViewModelProvider(support.activity).get(SignInViewModel.class).getSignInFinishedLiveData().getValue());
        assertFalse(screen.isAdded());
    }
}
