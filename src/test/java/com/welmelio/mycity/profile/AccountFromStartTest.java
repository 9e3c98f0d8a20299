/*
 * Drives the My Account screens from the app's start for the signed-in user that SignedInStart
 * provides. Its mine stub holds the profile and push preference that the app edits on the server.
 * Tests open screens through the drawer and by tapping labels, await asynchronous results, and
 * check both the stub's stored profile and what the screens show again. The photo check reads the
 * server's request log to see whether the stored photo was fetched. After each test, FileProvider
 * roots and Glide are torn down because both keep static state.
 */
package com.welmelio.mycity.profile;

import static com.welmelio.mycity.profile.SignedInStart.EMAIL;
import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static com.welmelio.mycity.profile.SignedInStart.dialog;
import static com.welmelio.mycity.profile.SignedInStart.drawer;
import static com.welmelio.mycity.profile.SignedInStart.mine;
import static com.welmelio.mycity.profile.SignedInStart.server;
import static com.welmelio.mycity.profile.SignedInStart.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.welmelio.mycity.firebasenotifications.service.FirebaseMessageService;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * From the app's start a signed-in user opens "My Account" from the drawer and edits the profile
 * (name and photo) and the push preference; a received push is listed in "My Notifications".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class AccountFromStartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves all tests in the class, so the profile changes made by one test
        // remain for the later ones.
        SignedInStart.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.shutdown();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
        // Glide keeps its engine (and the last test's application) in a static field, as FileProvider does
        Glide.tearDown();
    }

    @Test
    public void profileNameAndPhotoAreChangedAndShownAgain() throws Exception {
        // start returns the home screen with the user already signed in.
        HomeActivity home = start();
        drawer(home, "My Account");
        assertEquals(R.id.myAccountFragment, destination(home));
        StartedApp.tap(current(home).requireView(), "My Profile");
        assertEquals(R.id.myProfileFragment, destination(home));
        Fragment profile = current(home);
        // The name field fills only after the profile arrives from the server, so the test waits
        // for it.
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
        // Position 1 is the second choice in the photo dialog, Use existing, as the comment above
        // says.
        choices.performItemClick(choices, 1, 1);
        // Null here means the click started no picker, so there is no request to answer.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no picture asked for", picker);
        File photo = new File(home.getCacheDir(), "me.png");
        // Writes a real 6 by 4 PNG into the cache, so the Uri handed back points at a readable
        // image whose bytes can be compared later.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(6, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivers the picker's answer as if the user had chosen the file.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartedApp.idle(2);
        // Glide may fetch the stored photo once, as soon as the server names it, and keep it in memory
        int before = server.received().size();
        profile.requireView().findViewById(ViewIds.btnUpdateProfile).performClick();
        // The result dialog has no list view, which tells it apart from the photo-choice dialog
        // that is still the latest one until the result arrives.
        await(() -> dialog().isShowing() && dialog().getListView() == null);
        assertEquals("Anna", mine.profile(EMAIL).firstName);
        assertEquals("Ruiz", mine.profile(EMAIL).lastName);
        // The bytes on the server equal the file's bytes, so the photo is uploaded unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), mine.profile(EMAIL).photo);
        // Confirming the result dialog returns the app to My Account, which is checked below.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(10);
        assertEquals(R.id.myAccountFragment, destination(home));

        // reopened, the screen shows the new name and the photo stored on the server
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
    public void pushPreferenceIsTurnedOffAndOnAgain() throws Exception {
        HomeActivity home = start();
        drawer(home, "My Account");
        // Each pass opens the settings, flips the switch and confirms: the first pass turns push
        // off and the second turns it back on.
        for (boolean on : new boolean[]{false, true}) {
            StartedApp.tap(current(home).requireView(), "Notification Settings");
            assertEquals(R.id.notificationSettingsFragment, destination(home));
            SwitchCompat push = current(home).requireView().findViewById(ViewIds.switchPushNotification);
            // With on false the switch must start checked, because push starts on; with on true it
            // must start unchecked from the first pass.
            assertEquals(!on, push.isChecked());
            push.performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && dialog().isShowing());
            // The server already holds the new preference by the time the confirmation dialog
            // shows.
            assertEquals(on, mine.profile(EMAIL).pnEnabled);
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartedApp.idle(5);
            assertEquals(R.id.myAccountFragment, destination(home));
        }
    }

    @Test
    public void receivedPushIsListedInMyNotifications() throws Exception {
        HomeActivity home = start();
        // the host's messaging hands the push to the app's service
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // A data push with title and message, stored for the signed-in user as well as posted.
        service.onMessageReceived(new RemoteMessage.Builder("city@fcm.googleapis.com")
                .addData("title", "Road works").addData("message", "Main St closed until 6 pm").build());

        drawer(home, "My Notifications");
        assertEquals(R.id.myNotificationFragment, destination(home));
        View list = current(home).requireView().findViewById(ViewIds.recyclerMyNotification);
        // The RecyclerView creates its item views only after layout, so find would see nothing
        // without this step.
        StartedApp.layout(list);
        assertNotNull(StartedApp.find(list, "Road works"));
        assertNotNull(StartedApp.find(list, "Main St closed until 6 pm"));
    }

    /**
     * Returns true if any request recorded at or after index from asked for a path under
     * files/profile/; earlier requests are skipped.
     */
    private static boolean photoFetched(int from) {
        List<RecordedRequest> all = server.received();
        for (RecordedRequest r : all.subList(from, all.size())) {
            if (r.getPath().contains("files/profile/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the text of an EditText in the fragment's view; the id must name an EditText.
     */
    private static String text(Fragment fragment, int id) {
        return ((EditText) fragment.requireView().findViewById(id)).getText().toString();
    }

}
