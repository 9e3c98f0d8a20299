package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.forgotpassword.ForgotPasswordFragment;
import com.ralvitia.commonlibrary.signin.signup.SignUpFragment;
import com.welmelio.mycity.home.HomeFragment;
import com.welmelio.mycity.ui.fragment.EngageSignInFragment;
import com.ralvitia.networklib.auth.AuthManager;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.common.AccountBackend;
import com.welmelio.stubs.mine.MineBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs with e-mail and password from the app's start: the drawer's "Login" opens the
 * sign-in screen, from which a new user signs up, is told the e-mail is not verified and asks for
 * the verification e-mail again, is refused with a wrong password and signed in with the right one
 * (the drawer then greets the user), and signs out; the forgotten-password link sends a reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class AccountFromStartTest {
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret123";

    private static BackendServer server;
    private static AccountBackend accounts;
    private static MineBackend mine;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // this test's instance answers the identity endpoints, so it can hold the accounts
        accounts = new AccountBackend();
        accounts.install(server);
        mine = new MineBackend();
        mine.install(server);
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
        drawer(home, "Login");
        Fragment signIn = current(home);
        assertTrue(signIn instanceof EngageSignInFragment);

        // a new user signs up: the server keeps the account, unverified, and mails the link
        signIn.requireView().findViewById(ViewIds.textSignUp).performClick();
        StartedApp.idle(5);
        Fragment signUp = current(home);
        assertTrue(signUp instanceof SignUpFragment);
        set(signUp, ViewIds.editFirstName, "Ana");
        set(signUp, ViewIds.editLastName, "Diaz");
        set(signUp, ViewIds.editEmail, EMAIL);
        set(signUp, ViewIds.editPassword, PASSWORD);
        set(signUp, ViewIds.editConfirmPassword, PASSWORD);
        signUp.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        dialog();
        AccountBackend.Account account = accounts.account(EMAIL);
        assertFalse(account.verified);
        assertEquals(1, account.verificationMails);
        button(android.R.id.button1);
        assertTrue(current(home) instanceof EngageSignInFragment);

        // before the link is followed the server refuses the sign-in (229); the screen offers to resend the mail
        signIn = current(home);
        set(signIn, ViewIds.editEmail, EMAIL);
        set(signIn, ViewIds.editPassword, PASSWORD);
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        String refusal = dialog();
        assertTrue(refusal, refusal.contains("Error Code : 229.") && refusal.endsWith("|Resend|"));
        button(android.R.id.button1);
        assertTrue(dialog().startsWith("E-mail sent|"));
        assertEquals(2, account.verificationMails);
        button(android.R.id.button1);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // the user follows the link; a wrong password is still refused
        accounts.confirmEmail(EMAIL);
        set(signIn, ViewIds.editPassword, "Wrong999");
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        refusal = dialog();
        assertTrue(refusal, refusal.contains("Error Code : 400/400."));
        button(android.R.id.button1);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // the back end's profile service keeps the names the sign-up stored
        mine.addProfile(EMAIL, account.firstName, account.lastName);
        // the right password signs in: the screen is left and the drawer greets the user
        set(signIn, ViewIds.editPassword, PASSWORD);
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        for (int i = 0; i < 100 && !(current(home) instanceof HomeFragment); i++) {
            StartedApp.idle(1);
        }
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertTrue(String.valueOf(current(home)), current(home) instanceof HomeFragment);
        assertEquals("Ana Diaz", header(home));

        // signing out ends the session on the server and brings the guest drawer back
        drawer(home, "Logout");
        for (int i = 0; i < 100 && accounts.logouts == 0; i++) {
            StartedApp.idle(1);
        }
        assertEquals(1, accounts.logouts);
        assertFalse(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("Hello, Guest", header(home));

        // the signed-out user has forgotten the password: the server sends the reset mail
        drawer(home, "Login");
        current(home).requireView().findViewById(ViewIds.textForgotPassword).performClick();
        StartedApp.idle(5);
        Fragment forgot = current(home);
        assertTrue(forgot instanceof ForgotPasswordFragment);
        set(forgot, ViewIds.editEmail, EMAIL);
        forgot.requireView().findViewById(ViewIds.btnSend).performClick();
        dialog();
        assertEquals(1, account.passwordResets);
    }

    private static Fragment current(HomeActivity home) {
        Fragment navHost = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown;
    }

    /** Opens the drawer and taps its item, scrolling the list to it. */
    private static void drawer(HomeActivity home, String item) throws InterruptedException {
        home.findViewById(com.welmelio.mycity.ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(10);
        RecyclerView list = (RecyclerView) last(home.getWindow().getDecorView(), com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        StartedApp.layout(list);
        for (int i = 0; StartedApp.find(list, item) == null && i < list.getAdapter().getItemCount(); i += 4) {
            list.scrollToPosition(i);
            StartedApp.layout(list);
        }
        StartedApp.tap(list, item);
        StartedApp.idle(10);
    }

    /** The name that the drawer's account header shows. */
    private static String header(HomeActivity home) {
        return ((TextView) last(home.getWindow().getDecorView(), com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name)).getText().toString();
    }

    /**
     * The last view with the id: each time HomeActivity builds its drawer again (signed in, signed
     * out) the new drawer wraps the window's content, the old one included, and the new one is
     * the drawer that opens.
     */
    private static View last(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    private static void set(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }

    /** The texts of the dialog that shows next. */
    private static String dialog() throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            StartedApp.idle(1);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return texts(d.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void button(int id) throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        ShadowDialog.reset();
        StartedApp.idle(5);
    }
}
