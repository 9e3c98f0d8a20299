/*
 * Tests account screens one fragment at a time, hosted in ScreenHostActivity under the app's own
 * application class rather than started from launch. setUp resets the static view-model factory,
 * starts a stub backend with a MineBackend profile and a registered user, waits for the network
 * library's default token, and signs in with a real password grant. It then stores the user info
 * and builds the host activity. Each test adds one fragment with show, drives its views, and
 * checks the effect on the stub server, the local stores, or the navigation.
 */
package com.welmelio.mycity.profile;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitia.commonlibrary.ScreenHostActivity;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.changepassword.ChangePasswordFragment;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.firebasenotifications.database.NotificationDatabaseManager;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.mynotifications.MyNotificationsFragment;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.notification.repository.NotificationRepository;
import com.welmelio.mycity.notificationsettings.NotificationSettingsFragment;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.settings.HomeLayoutSelectionFragment;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account screens of a signed-in user, started with the app's own application class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyCityApplication.class)
public class AccountScreensTest {
    /**
     * These credentials are registered with the stub's auth in setUp, and tests use the password
     * to check whether it is still accepted.
     */
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret#123";
    /**
     * Holds the profile the screens read and edit; tests read mine.profile(EMAIL) to see what
     * reached the server.
     */
    private final MineBackend mine = new MineBackend();
    private BackendServer server;
    private ScreenHostActivity activity;

    @Before
    public void setUp() throws Exception {
        // AndroidViewModelFactory keeps the first Application it is given in a static field;
        // earlier tests' applications must not reach this test's view models.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the field set to null, the next view model request builds a factory for this test's
        // application.
        factory.set(null, null);
        server = BackendServer.start(mine);
        server.auth().addUser(EMAIL, PASSWORD);
        mine.addProfile(EMAIL, "Ana", "Diaz");
        new NetTestSupport(server).start();
        // Signing in waits until the network library's startup has stored a default token.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        // The sign-in token comes from a real password grant against the stub, so it is valid for
        // later calls.
        AuthManager.instance.signIn(EMAIL, passwordGrant(PASSWORD));
        ServiceRequestEntity user = new ServiceRequestEntity();
        user.setStatus(EMAIL);
        user.setWard(EMAIL);
        // Starts true; the push-preference test expects switching push off to turn it false
        // locally.
        user.setResolved(true);
        AuthDatabaseHolder.saveUserInfo(user);
        // setup() takes the host activity through create, start and resume, so fragments can be
        // added to it at once.
        activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        com.welmelio.mycity.start.StartedApp.forgetFileProviderRoots();
    }

    /**
     * Asks the stub for a token with this password; it returns null when the password is refused,
     * which the password tests rely on.
     */
    private Token passwordGrant(String password) throws Exception {
        return NetTestSupport.passwordGrant(server, EMAIL, password);
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow adds the fragment at once so its view exists on return, and idling the main
        // looper runs the work the fragment posted on start.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.requireView().findViewById(id)).setText(text);
    }

    @Test
    public void passwordIsChangedFromItsScreen() throws Exception {
        ChangePasswordFragment screen = show(new ChangePasswordFragment());
        type(screen, ViewIds.editOldPassword, PASSWORD);
        type(screen, ViewIds.editNewPassword, "Newer#456");
        type(screen, ViewIds.editRetypeNewPassword, "Newer#456");
        screen.requireView().findViewById(ViewIds.btnChangePassword).performClick();

        // A dialog appearing marks the end of the change request, after which the server state can
        // be checked.
        assertTrue(NetTestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
        // After the change the old password is refused and the new one is accepted.
        assertNull(passwordGrant(PASSWORD));
        assertNotNull(passwordGrant("Newer#456"));
    }

    /** A retyped password that differs is refused on the screen; nothing is sent. */
    @Test
    public void differentRetypeIsRefusedOnTheScreen() throws Exception {
        ChangePasswordFragment screen = show(new ChangePasswordFragment());
        type(screen, ViewIds.editOldPassword, PASSWORD);
        type(screen, ViewIds.editNewPassword, "Newer#456");
        type(screen, ViewIds.editRetypeNewPassword, "Newer#457");
        int before = server.received().size();
        screen.requireView().findViewById(ViewIds.btnChangePassword).performClick();
        // Idling is enough because a refused retype never leaves the main thread.
        ShadowLooper.idleMainLooper();

        // An unchanged request count proves the screen sent nothing to the server.
        assertEquals(before, server.received().size());
        assertNotNull(passwordGrant(PASSWORD));
    }

    @Test
    public void pushPreferenceIsSwitchedOffFromItsScreen() throws Exception {
        NotificationSettingsFragment screen = show(new NotificationSettingsFragment());
        SwitchCompat push = screen.requireView().findViewById(ViewIds.switchPushNotification);
        assertTrue(push.isChecked());
        push.performClick();

        // Both must change: the server's push flag and the locally stored resolved flag.
        assertTrue(NetTestSupport.await(() -> !mine.profile(EMAIL).pnEnabled
                && Boolean.FALSE.equals(AuthDatabaseHolder.getUserInfo().isResolved())));
    }

    @Test
    public void receivedNotificationIsListed() {
        // The notification store needs this context before the repository below can save.
        NotificationDatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        NotificationItem item = new NotificationItem();
        item.setUserId(EMAIL);
        item.setNotiDate("Dec 16, 04:50 AM");
        item.setData("{\"title\":\"Road works\",\"message\":\"Main St closed\"}");
        new NotificationRepository().saveAll(Collections.singletonList(item));

        MyNotificationsFragment screen = show(new MyNotificationsFragment());
        RecyclerView list = screen.requireView().findViewById(ViewIds.recyclerMyNotification);
        // One saved item for EMAIL, the signed-in user, gives one row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void homeLayoutChoiceIsStored() {
        HomeLayoutSelectionFragment screen = show(new HomeLayoutSelectionFragment());
        int[] navigated = new int[1];
        // The replacement controller only records the target id, so the test needs no navigation
        // graph and sees where the screen would go.
        Navigation.setViewNavController(screen.requireView(), new NavController(activity) {
            @Override
            public void navigate(int resId) {
                navigated[0] = resId;
            }
        });
        ListView options = screen.requireView().findViewById(ViewIds.listHomeLayoutOptions);
        // Position 0 is the first option; the check below shows it stores the code LIST.
        options.performItemClick(null, 0, 0);

        // The choice is kept in HomeActivity's preferences under selectedHomeLayoutCode.
        assertEquals("LIST", activity.getSharedPreferences(HomeActivity.class.getName(), Context.MODE_PRIVATE)
                .getString("selectedHomeLayoutCode", null));
        assertEquals(R.id.action_global_homeFragment, navigated[0]);
    }
}
