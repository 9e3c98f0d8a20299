/*
 * Drives the Google sign-in path of the sign-in screen end to end under Robolectric. Each test
 * clicks the Google button, hands the screen a built Google activity result, then follows the
 * server's answer through dialogs, the social sign-up form and the session. A SignInTestSupport
 * instance owns the host activity, the account backend and the app message table that the tests
 * seed and then read back. It is rebuilt before each test and shut down after it. Asynchronous
 * work is awaited with SignInTestSupport.await and main-looper idling, so assertions run only
 * after the screen has posted its results.
 */
package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.signup.SocialSignUpFragment;
import com.ralvitia.networklib.auth.AuthManager;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.ui.fragment.EngageSignInFragment;
import com.welmelio.stubs.common.AccountBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialSignInTest {
    /**
     * Fresh for each test; its accounts store is both what the server knows and where the tests
     * read back the accounts sign-up created.
     */
    private SignInTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new SignInTestSupport();
        // Registers a Google identity for google-token-1 with no city account, so a sign-in with
        // that token is answered with the social sign-up request unless a test also links a city
        // account to it.
        support.accounts.addProviderAccount("google-token-1", "lee@example.com", "Lee", "Park");
        // Message 1017 supplies the confirmation title that the first test looks for in the
        // dialog; its message is empty, so only the title is matched.
        support.appMessages("{\"en\":[{\"referenceCode\":1017,\"title\":\"Create a city account with this Google account?\",\"message\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        // Releases what the support started so the next test's setUp begins from nothing.
        support.shutdown();
    }

    /** What Google's sign-in activity hands back for a signed-in Google user. */
    private static Intent googleResult(String idToken) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"lee@example.com\",\"serverAuthCode\":\"code-1\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[\"email\"]}");
        Intent data = new Intent();
        // The account and a success status travel as extras of the result intent, which is the
        // form the tests pass to onActivityResult.
        data.putExtra("googleSignInAccount", account);
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return data;
    }

    /**
     * A Google user new to the city signs in with Google: the server asks for the social sign-up
     * (548), the user confirms, the sign-up screen comes prefilled from the Google account, and
     * signing up creates the account and signs the user in.
     */
    @Test
    public void newGoogleUserSignsUpThenIsSignedIn() throws Exception {
        EngageSignInFragment screen = support.show(new EngageSignInFragment());
        // The click starts the Google flow; no Google activity runs, so the test delivers its
        // result by hand on the next line.
        screen.requireView().findViewById(ViewIds.btnGoogle).performClick();
        // Hands the result straight to the screen, as the framework would once the Google activity
        // finishes.
        screen.onActivityResult(9001, Activity.RESULT_OK, googleResult("google-token-1"));

        // The title from message 1017 shows that the server asked for a social sign-up rather than
        // signing the user in.
        assertTrue(SignInTestSupport.dialogText().contains("Create a city account with this Google account?"));
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        // Runs the fragment transaction that the confirmation posted, so the container holds the
        // sign-up screen before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment shown = support.activity.getSupportFragmentManager().findFragmentById(SignInHostActivity.CONTAINER);
        assertTrue(shown instanceof SocialSignUpFragment);
        // The first name and e-mail match the provider account added in setUp, which shows the
        // form was prefilled.
        assertEquals("Lee", ((EditText) shown.requireView().findViewById(ViewIds.editFirstName)).getText().toString());
        assertEquals("lee@example.com", ((EditText) shown.requireView().findViewById(ViewIds.editEmail)).getText().toString());

        shown.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        // Sign-up and sign-in finish off the main thread; waiting on the session flag avoids
        // racing the server call.
        SignInTestSupport.await(() -> AuthManager.INSTANCE.isLoggedIn());
        AccountBackend.Account account = support.accounts.account("lee@example.com");
        assertNotNull(account);
        // The created account keeps the token the screen sent, which links the city account to
        // that Google identity.
        assertEquals("google-token-1", account.socialToken);
        SignInTestSupport.await(() -> AuthDatabaseHolder.getUserInfo() != null);
        assertEquals("Lee", AuthDatabaseHolder.getUserInfo().getServiceRequestNo());
    }

    /** A Google user with a city account signs in with Google: the session starts, the user row is kept and the screen is left. */
    @Test
    public void knownGoogleUserIsSignedIn() throws Exception {
        // addAccount returns the stored account, so setting its token links an existing city
        // account to google-token-1, and the sign-in needs no sign-up.
        support.accounts.addAccount("lee@example.com", "Secret123", "Lee", true).socialToken = "google-token-1";
        EngageSignInFragment screen = support.show(new EngageSignInFragment());
        screen.requireView().findViewById(ViewIds.btnGoogle).performClick();
        screen.onActivityResult(9001, Activity.RESULT_OK, googleResult("google-token-1"));

        // The screen removes itself once the session starts, so waiting until it is detached marks
        // the end of the flow.
        SignInTestSupport.await(() -> !screen.isAdded());
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("Lee", AuthDatabaseHolder.getUserInfo().getServiceRequestNo());
    }

    /** A social sign-up with an e-mail another account has is refused, and the server's refusal (409/233) is shown: the dialog was built but never shown before. */
    @Test
    public void socialSignUpWithATakenEmailShowsTheRefusal() throws Exception {
        // Kim's account already holds the e-mail that the form will be changed to.
        support.accounts.addAccount("taken@example.com", "Secret123", "Kim", true);
        // A second Google identity with no e-mail of its own, reached through its own token.
        support.accounts.addProviderAccount("google-token-2", null, "Lee", "Park");
        EngageSignInFragment screen = support.show(new EngageSignInFragment());
        screen.requireView().findViewById(ViewIds.btnGoogle).performClick();
        screen.onActivityResult(9001, Activity.RESULT_OK, googleResult("google-token-2"));
        SignInTestSupport.dialogText();
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment shown = support.activity.getSupportFragmentManager().findFragmentById(SignInHostActivity.CONTAINER);
        ((EditText) shown.requireView().findViewById(ViewIds.editEmail)).setText("taken@example.com");
        // Remembers the latest dialog so the wait below can tell when a new one appears.
        android.app.Dialog offer = ShadowDialog.getLatestDialog();

        shown.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        // A refusal opens a new dialog, so a change of the latest dialog is the sign that the
        // server answered.
        SignInTestSupport.await(() -> ShadowDialog.getLatestDialog() != offer);
        String text = SignInTestSupport.dialogText();
        assertTrue(text, text.contains("Error Code : 409/233."));
        // Kim's first name is unchanged, so the refused sign-up left the existing account as it
        // was.
        assertEquals("Kim", support.accounts.account("taken@example.com").firstName);
        assertTrue(!AuthManager.INSTANCE.isLoggedIn());
    }
}
