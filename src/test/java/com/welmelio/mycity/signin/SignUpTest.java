/*
 * Exercises the sign-up screen on a fresh environment for each test, starting with no accounts.
 * fill shows a new screen, types fixed names and the given e-mail and passwords, and taps sign up.
 * The tests then check what the server holds: a new e-mail gives an unverified account with one
 * verification mail, a taken e-mail brings the server's error and keeps the old password, and weak
 * or mismatched passwords create nothing.
 */
package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.signup.SignUpFragment;
import com.welmelio.stubs.common.AccountBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpTest {
    private SignInTestSupport support;

    @Before
    public void setUp() throws Exception {
        // No account is added here; the test that needs an existing e-mail registers it itself.
        support = new SignInTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    private SignUpFragment fill(String email, String password, String confirm) {
        // Each call shows a new SignUpFragment that replaces the one before it in the host's
        // container.
        SignUpFragment screen = support.show(new SignUpFragment());
        ((EditText) screen.requireView().findViewById(ViewIds.editFirstName)).setText("Ana");
        ((EditText) screen.requireView().findViewById(ViewIds.editLastName)).setText("Diaz");
        ((EditText) screen.requireView().findViewById(ViewIds.editEmail)).setText(email);
        ((EditText) screen.requireView().findViewById(ViewIds.editPassword)).setText(password);
        ((EditText) screen.requireView().findViewById(ViewIds.editConfirmPassword)).setText(confirm);
        screen.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        return screen;
    }

    /** A new user signs up: the server keeps the account with its password, unverified, and the screen confirms. */
    @Test
    public void newUserSignsUp() throws Exception {
        fill("new@example.com", "Secret123", "Secret123");
        // Waits for the server to hold the account. dialogText only waits for the confirmation;
        // its text is not checked.
        SignInTestSupport.await(() -> support.accounts.account("new@example.com") != null);
        SignInTestSupport.dialogText();

        AccountBackend.Account account = support.accounts.account("new@example.com");
        assertEquals("Ana", account.firstName);
        assertEquals("Diaz", account.lastName);
        assertEquals("Secret123", account.password);
        assertFalse(account.verified);
        assertEquals(1, account.verificationMails);
    }

    /** An e-mail already registered is refused with the server's message; a weak or unconfirmed password never leaves the screen. */
    @Test
    public void takenEmailAndBadPasswordsAreRefused() throws Exception {
        // Registered before the form is sent, so the server sees a duplicate e-mail.
        support.accounts.addAccount("ana@example.com", "Secret123", "Ana", true);
        fill("ana@example.com", "Other4567", "Other4567");
        String text = SignInTestSupport.dialogText();
        // The stored password is still the first one, so the refused request changed nothing.
        assertEquals("Secret123", support.accounts.account("ana@example.com").password);
        org.junit.Assert.assertTrue(text, text.contains("Error Code : 409/233."));

        fill("weak@example.com", "weak", "weak");
        fill("pair@example.com", "Secret123", "Secret124");
        // The weak and mismatched forms are not expected to reach the server, so there is nothing
        // to await. The fixed pause gives any request that does go out time to arrive before the
        // null checks.
        Thread.sleep(300);
        assertNull(support.accounts.account("weak@example.com"));
        assertNull(support.accounts.account("pair@example.com"));
        assertNotNull(support.accounts.account("ana@example.com"));
    }
}
