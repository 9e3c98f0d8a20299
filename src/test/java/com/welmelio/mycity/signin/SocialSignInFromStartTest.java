package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.signup.SocialSignUpFragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/**
 * Social sign-in from the app's start: a person new to the city signs in with Google, is offered
 * the social sign-up, signs up with what Google knows and is signed in; after signing out, a
 * person whose city account is tied to Facebook signs in with Facebook.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SocialSignInFromStartTest {
    private static BackendServer server;
    private static AccountBackend accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        accounts = new AccountBackend();
        accounts.install(server);
        // what Google tells the back end about the holder of this token
        accounts.addProviderAccount("google-token-1", "lee@example.com", "Lee", "Park");
        // a city account tied to a Facebook login
        AccountBackend.Account kim = accounts.addAccount("kim@example.com", "Secret123", "Kim", true);
        kim.lastName = "Lee";
        kim.socialToken = "fb-token-1";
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
    public void newGoogleUserSignsUpAndFacebookUserSignsIn() throws Exception {
        // the system starts the app's content providers with its process (Robolectric does not):
        // the Facebook SDK's provider initialises the SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.welmelio.mycity.qa.FacebookInitProvider");
        HomeActivity home = StartedApp.start();
        Screens.drawer(home, "Login");
        Fragment signIn = StartedApp.current(home);
        signIn.requireView().findViewById(ViewIds.btnGoogle).performClick();
        StartedApp.idle(5);
        // Google's sign-in activity answers with the signed-in Google account
        ShadowActivity.IntentForResult google = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("Google's sign-in was not started", google);
        shadowOf(home).receiveResult(google.intent, Activity.RESULT_OK, googleResult("google-token-1"));
        StartedApp.idle(5);

        // the server has no account for this Google user: the screen offers the social sign-up
        assertTrue(Screens.dialog().startsWith("Create your account|"));
        Screens.button(android.R.id.button1);
        Fragment signUp = StartedApp.current(home);
        assertTrue(String.valueOf(signUp), signUp instanceof SocialSignUpFragment);
        signUp.requireView().findViewById(ViewIds.buttonSignUp).performClick();
        Screens.dialog();
        Screens.button(android.R.id.button1);
        Screens.awaitHome(home);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("google-token-1", accounts.account("lee@example.com").socialToken);
        assertEquals("Lee Park", Screens.header(home));
        Screens.drawer(home, "Logout");
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // Facebook: the app's Facebook login activity answers with the person's access token, and
        // the SDK loads the person's profile; the server knows the token's account
        Screens.drawer(home, "Login");
        StartedApp.current(home).requireView().findViewById(ViewIds.btnFacebook).performClick();
        StartedApp.idle(5);
        ShadowActivity.IntentForResult facebook = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(facebook.intent, Activity.RESULT_OK, facebookResult(facebook.intent, "fb-token-1"));
        StartedApp.idle(5);
        // the profile the SDK loads from Facebook for the new login
        Profile.setCurrentProfile(new Profile("fb-1", "Kim", null, "Lee", "Kim Lee", null));
        Screens.awaitHome(home);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("Kim Lee", Screens.header(home));

        // signing out also ends the Facebook login on the device
        assertNotNull(AccessToken.getCurrentAccessToken());
        Screens.drawer(home, "Logout");
        assertFalse(AuthManager.INSTANCE.isLoggedIn());
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }

    /** What the Facebook login activity hands back: the login request it was given, answered with a token. */
    private static Intent facebookResult(Intent started, String token) throws Exception {
        Class<?> requestType = Class.forName("com.facebook.login.LoginClient$Request");
        String requestKey = ReflectionHelpers.getStaticField(LoginFragment.class, "REQUEST_KEY");
        String extraRequest = ReflectionHelpers.getStaticField(LoginFragment.class, "EXTRA_REQUEST");
        Object request = started.getBundleExtra(requestKey).getParcelable(extraRequest);
        Set<String> permissions = ReflectionHelpers.callInstanceMethod(request, "getPermissions");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-1", permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"),
                "createTokenResult", ReflectionHelpers.ClassParameter.from(requestType, request),
                ReflectionHelpers.ClassParameter.from(AccessToken.class, accessToken));
        Intent data = new Intent();
        data.putExtra((String) ReflectionHelpers.getStaticField(LoginFragment.class, "RESULT_KEY"), result);
        return data;
    }

    /** What Google's sign-in activity hands back for a signed-in Google user. */
    private static Intent googleResult(String idToken) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"lee@example.com\",\"serverAuthCode\":\"code-1\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[\"email\"]}");
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", account);
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return data;
    }
}
