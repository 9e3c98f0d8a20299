package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.forgotpassword.ForgotPasswordFragment;
import com.ralvitia.commonlibrary.signin.signup.SignUpFragment;
import com.welmelio.mycity.ui.fragment.EngageSignInFragment;
import com.ralvitia.networklib.auth.AuthManager;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.common.AccountBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account jobs with e-mail and password from the app's start: the drawer's "Login" opens the
 * sign-in screen, from which a new user signs up, is told the e-mail is not verified and asks for
 * the verification e-mail again, is refused with a wrong password and signed in with the right one
 * (the drawer then greets the user), and signs out; the forgotten-password link refuses an unknown
 * e-mail and sends a reset to the account's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class AccountFromStartTest {
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret123";

    private static BackendServer server;
    private static AccountBackend accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // this test's instance answers the identity endpoints, so it can hold the accounts
        accounts = new AccountBackend();
        accounts.install(server);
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
    public void newUserSignsUpVerifiesSignsInAndSignsOut() throws Exception {
        HomeActivity home = StartedApp.start();
        Screens.drawer(home, "Login");
        Fragment signIn = StartedApp.current(home);
        assertTrue(signIn instanceof EngageSignInFragment);

        // a new user signs up: the server keeps the account, unverified, and mails the link
        signIn.requireView().findViewById(ViewIds.textSignUp).performClick();
        StartedApp.idle(5);
        Fragment signUp = StartedApp.current(home);
        assertTrue(signUp instanceof SignUpFragment);
        Screens.set(signUp, ViewIds.editFirstName, "Ana");
        Screens.set(signUp, ViewIds.editLastName, "Diaz");
        Screens.set(signUp, ViewIds.editEmail, EMAIL);
        Screens.set(signUp, ViewIds.editPassword, PASSWORD);
        Screens.set(signUp, ViewIds.editConfirmPassword, PASSWORD);
        signUp.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        assertEquals("Account created|Your account was created.|OK|", Screens.dialog());
        AccountBackend.Account account = accounts.account(EMAIL);
        assertFalse(account.verified);
        assertEquals(1, account.verificationMails);
        Screens.button(android.R.id.button1);
        assertTrue(StartedApp.current(home) instanceof EngageSignInFragment);

        // before the link is followed the server refuses the sign-in (229); the screen offers to resend the mail
        signIn = StartedApp.current(home);
        Screens.set(signIn, ViewIds.editEmail, EMAIL);
        Screens.set(signIn, ViewIds.editPassword, PASSWORD);
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        String refusal = Screens.dialog();
        assertTrue(refusal, refusal.startsWith("E-mail not verified|") && refusal.contains("Error Code : 229.")
                && refusal.endsWith("|Resend|"));
        Screens.button(android.R.id.button1);
        assertTrue(Screens.dialog().startsWith("E-mail sent|"));
        assertEquals(2, account.verificationMails);
        Screens.button(android.R.id.button1);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // the user follows the link; a wrong password is still refused
        accounts.confirmEmail(EMAIL);
        Screens.set(signIn, ViewIds.editPassword, "Wrong999");
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        refusal = Screens.dialog();
        assertTrue(refusal, refusal.startsWith("Sign-in failed|") && refusal.contains("Error Code : 400/400."));
        Screens.button(android.R.id.button1);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // the right password signs in: the screen is left and the drawer greets the user
        Screens.set(signIn, ViewIds.editPassword, PASSWORD);
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        Screens.awaitHome(home);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        // the app registered this device's push token for the user
        assertFalse(account.deviceTokens.isEmpty());
        assertEquals("Ana Diaz", Screens.header(home));

        // signing out ends the session on the server and brings the guest drawer back
        Screens.drawer(home, "Logout");
        for (int i = 0; i < 100 && accounts.logouts == 0; i++) {
            StartedApp.idle(1);
        }
        assertEquals(1, accounts.logouts);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("Hello, Guest", Screens.header(home));

        // the signed-out user has forgotten the password: the server sends the reset mail
        Screens.drawer(home, "Login");
        StartedApp.current(home).requireView().findViewById(ViewIds.textForgotPassword).performClick();
        StartedApp.idle(5);
        Fragment forgot = StartedApp.current(home);
        assertTrue(forgot instanceof ForgotPasswordFragment);
        Screens.set(forgot, ViewIds.editEmail, "nobody@example.com");
        forgot.requireView().findViewById(ViewIds.btnSend).performClick();
        assertTrue(Screens.dialog().contains("No account uses this e-mail address."));
        Screens.button(android.R.id.button1);
        Screens.set(forgot, ViewIds.editEmail, EMAIL);
        forgot.requireView().findViewById(ViewIds.btnSend).performClick();
        assertTrue(Screens.dialog().contains("We sent you an e-mail to reset your password.|"));
        assertEquals(1, account.passwordResets);
    }
}
