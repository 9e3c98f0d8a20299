package com.welmelio.mycity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * From the app's start a signed-in user opens "My Account" on the home screen and edits the
 * profile (name and photo), then changes the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class ProfileFromStartTest {
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret#123";

    private static BackendServer server;
    private static MineBackend mine;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        mine = new MineBackend();
        mine.install(server);
        server.auth().addUser(EMAIL, PASSWORD);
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
    public void profileNameAndPhotoAreChangedAndShownAgain() throws Exception {
        signIn();
        HomeActivity home = StartedApp.start();
        drawer(home, "My Account");
        assertEquals(R.id.myAccountFragment, nav(home).getCurrentDestination().getId());
        StartedApp.tap(current(home).requireView(), "My Profile");
        assertEquals(R.id.myProfileFragment, nav(home).getCurrentDestination().getId());
        Fragment profile = current(home);
        await(() -> "Ana".equals(text(profile, ViewIds.editFirstName)));
        assertEquals("Ana", text(profile, ViewIds.editFirstName));

        ((EditText) profile.requireView().findViewById(ViewIds.editFirstName)).setText("Anna");
        ((EditText) profile.requireView().findViewById(ViewIds.editLastName)).setText("Ruiz");
        // "Edit photo" -> "Use existing": the host's picker answers the request with the picture's Uri
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.requireView().findViewById(ViewIds.textEditPhoto).performClick();
        StartedApp.idle(2);
        ListView choices = dialog().getListView();
        choices.performItemClick(choices, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no picture asked for", picker);
        File photo = new File(home.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 'j', 'p', 'g'});
        }
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartedApp.idle(2);
        profile.requireView().findViewById(ViewIds.btnUpdateProfile).performClick();
        await(() -> dialog().isShowing() && dialog().getListView() == null);
        assertEquals("Anna", mine.profile(EMAIL).firstName);
        assertEquals("Ruiz", mine.profile(EMAIL).lastName);
        assertNotNull(mine.profile(EMAIL).photo);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(10);
        assertEquals(R.id.myAccountFragment, nav(home).getCurrentDestination().getId());

        // reopened, the screen shows the new name and loads the stored photo from the server
        int before = server.received().size();
        StartedApp.tap(current(home).requireView(), "My Profile");
        Fragment reopened = current(home);
        await(() -> "Anna".equals(text(reopened, ViewIds.editFirstName)));
        // the photo view gets its size, Glide loads the stored photo's address
        StartedApp.layout(reopened.requireView());
        await(() -> photoFetched(before));
        assertEquals("Anna", text(reopened, ViewIds.editFirstName));
        assertEquals("Ruiz", text(reopened, ViewIds.editLastName));
        assertTrue("the photo was not loaded", photoFetched(before));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        signIn();
        HomeActivity home = StartedApp.start();
        drawer(home, "My Account");
        StartedApp.tap(current(home).requireView(), "Change Password");
        assertEquals(R.id.changePasswordFragment, nav(home).getCurrentDestination().getId());

        changePassword(current(home), "Wrong#000", "Newer#456");
        await(() -> ShadowDialog.getLatestDialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(5);
        assertTrue(accepted(PASSWORD));
        assertFalse(accepted("Newer#456"));

        StartedApp.tap(current(home).requireView(), "Change Password");
        changePassword(current(home), PASSWORD, "Newer#456");
        await(() -> accepted("Newer#456"));
        assertTrue(accepted("Newer#456"));
        assertFalse(accepted(PASSWORD));
    }

    private static void changePassword(Fragment screen, String old, String newer) throws Exception {
        ((EditText) screen.requireView().findViewById(ViewIds.editOldPassword)).setText(old);
        ((EditText) screen.requireView().findViewById(ViewIds.editNewPassword)).setText(newer);
        ((EditText) screen.requireView().findViewById(ViewIds.editRetypeNewPassword)).setText(newer);
        screen.requireView().findViewById(ViewIds.btnChangePassword).performClick();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean photoFetched(int from) {
        java.util.List<RecordedRequest> all = server.received();
        for (RecordedRequest r : all.subList(from, all.size())) {
            if (r.getPath().contains("files/profile/")) {
                return true;
            }
        }
        return false;
    }

    /** Opens the navigation drawer with its toggle and taps the entry. */
    private static void drawer(HomeActivity home, String entry) throws Exception {
        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(5);
        // the drawer built last (the signed-in user's) wraps the guest one: its slider is the last child
        ViewGroup drawer = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        StartedApp.tap(drawer.getChildAt(drawer.getChildCount() - 1), entry);
    }

    private static String text(Fragment fragment, int id) {
        return ((EditText) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Whether the server's password grant (the sign-in) accepts the password. */
    private static boolean accepted(String password) {
        try {
            return grant(password) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Token grant(String password) throws Exception {
        Request request = new Request.Builder().url(server.url("oauth/token"))
                .header("Authorization", AuthService.basicHeader("mycity-app", "mycity-secret"))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", EMAIL)
                        .add("password", password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? new Gson().fromJson(response.body().string(), Token.class) : null;
        }
    }

    /** The state the sign-in screens leave: the session and the account row (type APP). */
    private static void signIn() throws Exception {
        AuthManager.instance.signIn(EMAIL, grant(PASSWORD));
        ServiceRequestEntity user = new ServiceRequestEntity();
        user.setStatus(EMAIL);
        user.setWard(EMAIL);
        user.setServiceRequestNo("Ana");
        user.setSubCategory("Diaz");
        user.setImageUrl("APP");
        user.setResolved(true);
        AuthDatabaseHolder.saveUserInfo(user);
    }

    private static NavController nav(HomeActivity home) {
        return Navigation.findNavController(home, R.id.nav_host_fragment);
    }

    private static Fragment current(HomeActivity home) {
        Fragment navHost = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
