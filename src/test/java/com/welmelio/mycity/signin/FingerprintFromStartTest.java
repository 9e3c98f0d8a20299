/*
 * Runs the app from its start under Robolectric against a local back end and drives a whole
 * fingerprint sign-in: a password sign-in, turning fingerprint sign-in on in Settings, signing
 * out, then signing in with the finger alone. The nested SystemPrompt shadow replaces
 * BiometricPrompt.authenticate, so the prompt never answers by itself. It stores the request, and
 * acceptFinger later replays a success with the crypto object the app passed in. The back end is
 * started once for the class, and each step lets the app idle before the next one looks at views
 * or dialogs.
 */
package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.networklib.auth.AuthManager;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.settings.SettingsFragment;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.common.AccountBackend;
import com.welmelio.stubs.mine.MineBackend;

import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint sign-in from the app's start on a device with a fingerprint sensor and an enrolled
 * finger: the user signs in with the password, turns fingerprint sign-in on in Settings (the
 * system prompt accepts the finger), signs out, and signs in again with the fingerprint alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.PlayServicesPresent.class, FingerprintFromStartTest.SystemPrompt.class})
public class FingerprintFromStartTest {
    /**
     * The system's biometric prompt: it keeps what the app asked with, and when the finger is
     * accepted it answers the app's callback with the crypto object the app handed in.
     */
    @Implements(BiometricPrompt.class)
    public static class SystemPrompt {
        /**
         * Static, so the static acceptFinger can reach what the latest authenticate call stored,
         * whichever prompt instance made it. A later call overwrites an earlier one.
         */
        private static BiometricPrompt.CryptoObject crypto;
        private static Executor executor;
        private static BiometricPrompt.AuthenticationCallback callback;

        /**
         * Stands in for the system prompt: it records the request and returns without answering,
         * so the app waits until acceptFinger is called. The cancellation signal is ignored.
         */
        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                    BiometricPrompt.AuthenticationCallback callback) {
            SystemPrompt.crypto = crypto;
            SystemPrompt.executor = executor;
            SystemPrompt.callback = callback;
        }

        /**
         * Idles first so the app's prompt request has been made, and fails if no request is
         * pending. AuthenticationResult has no public constructor, so it is built by reflection
         * with the stored crypto object and the biometric result type.
         */
        static void acceptFinger() throws InterruptedException {
            StartedApp.idle(5);
            assertTrue("no fingerprint prompt", callback != null);
            BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                    ReflectionHelpers.ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
            // The callback is cleared before answering, so a second acceptFinger with no new
            // prompt fails with "no fingerprint prompt" instead of replaying the old request.
            BiometricPrompt.AuthenticationCallback answered = callback;
            callback = null;
            // The success is delivered on the executor the app supplied, as the platform does,
            // rather than on the test thread. The idle after it lets the app act on the result.
            executor.execute(() -> answered.onAuthenticationSucceeded(result));
            StartedApp.idle(10);
        }
    }

    // Registered on the back end in startBackend and typed on the sign-in screen, so the two must
    // match.
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret123";

    private static BackendServer server;
    private static AccountBackend accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class: the account and profile modules share one server, and the
        // profile's first and last names are what the drawer header must show at the end.
        server = StartedApp.startBackend();
        accounts = new AccountBackend();
        accounts.install(server);
        MineBackend mine = new MineBackend();
        mine.install(server);
        accounts.addAccount(EMAIL, PASSWORD, "Ana", true);
        mine.addProfile(EMAIL, "Ana", "Diaz");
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
    public void userEnrolsTheFingerprintAndSignsInWithIt() throws Exception {
        // the device: a sensor with an enrolled finger, and its key store
        Context context = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Set before StartedApp.start, so the device already reports a sensor with one enrolled
        // finger, and biometric authentication as possible, when the app first runs.
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        DeviceKeyStore.install();

        HomeActivity home = StartedApp.start();
        Screens.drawer(home, "Login");
        Fragment signIn = StartedApp.current(home);
        Screens.set(signIn, ViewIds.editEmail, EMAIL);
        Screens.set(signIn, ViewIds.editPassword, PASSWORD);
        signIn.requireView().findViewById(ViewIds.btnLogin).performClick();
        // awaitHome polls until the home fragment is back, which only happens once the background
        // sign-in calls have answered.
        Screens.awaitHome(home);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());

        // Settings: the fingerprint switch asks for the finger, and the accepted finger turns it on
        Screens.drawer(home, "Settings");
        Fragment settings = StartedApp.current(home);
        assertTrue(settings instanceof SettingsFragment);
        SwitchCompat fingerprint = settings.requireView().findViewById(com.welmelio.mycity.ViewIds.switchFingerPrint);
        // Tapping the switch only starts the prompt. acceptFinger then answers it, and the switch
        // is expected checked only after that.
        fingerprint.performClick();
        SystemPrompt.acceptFinger();
        // Screens.dialog joins each shown non-empty text with a trailing '|', so a title
        // "Fingerprint sign-in is on" and an OK button give exactly this string.
        assertEquals("Fingerprint sign-in is on|OK|", Screens.dialog());
        assertTrue(fingerprint.isChecked());

        Screens.drawer(home, "Logout");
        assertFalse(AuthManager.INSTANCE.isLoggedIn());

        // the sign-in screen offers the fingerprint; the accepted finger signs the user in
        Screens.drawer(home, "Login");
        signIn = StartedApp.current(home);
        Button button = signIn.requireView().findViewById(ViewIds.btnFingerPrint);
        assertEquals("Sign in with fingerprint", button.getText().toString());
        assertTrue(button.isEnabled());
        // The password field is empty after sign-out, so the sign-in that follows can only come
        // from the fingerprint.
        assertEquals("", ((EditText) signIn.requireView().findViewById(ViewIds.editPassword)).getText().toString());
        button.performClick();
        // A new prompt request is needed here, because the earlier acceptFinger cleared the stored
        // callback.
        SystemPrompt.acceptFinger();
        Screens.awaitHome(home);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertTrue(AuthManager.INSTANCE.isLoggedIn());
        assertEquals("Ana Diaz", Screens.header(home));
    }
}
