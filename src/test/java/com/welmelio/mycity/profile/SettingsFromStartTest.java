/*
 * Robolectric tests that start the app with a signed-in user and check three flows: choosing the
 * grid home layout and then Spanish in Settings, sending a support ticket whose number the result
 * dialog shows, and sending feedback with one photo picked through the host's picker. The class
 * starts one local back end for all its tests and installs two endpoint objects on it; each object
 * records what it receives, and the tests read those records. Each test opens the home screen
 * through `SignedInStart.start()` and moves through the drawer with `drawer`. After each test the
 * file-provider roots and Glide are reset.
 */
package com.welmelio.mycity.profile;

import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static com.welmelio.mycity.profile.SignedInStart.dialog;
import static com.welmelio.mycity.profile.SignedInStart.drawer;
import static com.welmelio.mycity.profile.SignedInStart.server;
import static com.welmelio.mycity.profile.SignedInStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.NetEndpoints;
import com.welmelio.stubs.profile.FeedbackEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.support.ticket.TicketManager;

/**
 * From the app's start a signed-in user changes the home layout and the language in Settings,
 * sends a support ticket, and sends feedback with a photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SettingsFromStartTest {
    /**
     * Ticket requests land in `tickets`, keyed by ticket number; the support test reads the stored
     * request under the number the app received. The field is static because it is installed on
     * the server once per class.
     */
    private static final NetEndpoints net = new NetEndpoints();
    /**
     * Each submission lands in `received` in arrival order, so the photo test reads entry 0 as its
     * own submission.
     */
    private static final FeedbackEndpoints feedback = new FeedbackEndpoints();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Must come first: it assigns `SignedInStart.server`, the instance that the next two lines
        // install onto.
        SignedInStart.startBackend();
        // this test's instances answer the ticket and feedback endpoints, so it can read what they stored
        net.install(server);
        feedback.install(server);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // Runs once after the last test, because the server is shared by every test in the class.
        server.shutdown();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Clears the roots registered during this test so the next test's `start()` registers its
        // own.
        StartedApp.forgetFileProviderRoots();
        // Glide keeps a process-wide singleton, and the feedback screen's photo slots use it;
        // tearing it down stops one test's image loads from leaking into the next.
        Glide.tearDown();
    }

    @Test
    public void homeLayoutAndLanguageTakeEffect() throws Exception {
        HomeActivity home = start();
        // The list view is the default home layout; a later check that this id is gone is what
        // proves the switch to grid.
        assertNotNull(home.findViewById(ViewIds.recyclerListView));
        drawer(home, "Settings");
        assertEquals(R.id.settingsFragment, destination(home));
        current(home).requireView().findViewById(ViewIds.layoutChooseHomeLayout).performClick();
        // Lets the navigation that the click started finish, so `destination` reports the
        // selection screen.
        StartedApp.idle(5);
        assertEquals(R.id.homeLayoutSelectionFragment, destination(home));
        ListView layouts = current(home).requireView().findViewById(ViewIds.listHomeLayoutOptions);
        // Lays the list out so its rows exist as child views for `find` to return the "Grid" row.
        StartedApp.layout(layouts);
        // The position and id passed are both 1, whatever row `find` returned; the list's click
        // listener receives those values.
        layouts.performItemClick(StartedApp.find(layouts, "Grid"), 1, 1);
        StartedApp.idle(10);
        // the home screen now pages its items in a grid instead of listing them
        assertEquals(R.id.homeFragment, destination(home));
        // Both checks are needed: the list view must be gone and the pager must be present, so a
        // screen showing both would fail.
        assertNull(home.findViewById(ViewIds.recyclerListView));
        assertNotNull(home.findViewById(ViewIds.viewPagerHomeItemList));

        drawer(home, "Settings");
        current(home).requireView().findViewById(ViewIds.layoutChooseLanguage).performClick();
        StartedApp.idle(5);
        assertEquals(R.id.languageSelectionFragment, destination(home));
        ListView languages = current(home).requireView().findViewById(ViewIds.listLanguages);
        StartedApp.layout(languages);
        // Registered before the language tap, so the activity recreated for the new locale is
        // recorded when it is created.
        List<Activity> created = new ArrayList<>();
        home.getApplication().registerActivityLifecycleCallbacks(new Created(created));
        languages.performItemClick(StartedApp.find(languages, "Español"), 1, 1);
        StartedApp.idle(20);
        // the home screen is made again with the items in Spanish
        HomeActivity spanish = (HomeActivity) created.get(created.size() - 1);
        StartedApp.layout(spanish.getWindow().getDecorView());
        assertNotNull(StartedApp.find(spanish.getWindow().getDecorView(), "Crear solicitud"));
        // "My Account" being absent shows that the English drawer is gone, not merely that a
        // Spanish entry was added next to it.
        assertNull(StartedApp.find(spanish.getWindow().getDecorView(), "My Account"));
        assertNotNull(StartedApp.find(spanish.getWindow().getDecorView(), "Mi cuenta"));
    }

    @Test
    public void supportTicketIsSentAndItsNumberShown() throws Exception {
        HomeActivity home = start();
        drawer(home, "Settings");
        current(home).requireView().findViewById(ViewIds.btnAppSupport).performClick();
        StartedApp.idle(5);
        assertEquals(R.id.appSupportFragment, destination(home));
        // `type` writes straight into the field's text; no key events are sent.
        type(home, ViewIds.editEmail, "ana@example.com");
        type(home, ViewIds.editZohoRef, "BUG-12");
        type(home, ViewIds.editDescription, "Map stays empty");
        current(home).requireView().findViewById(ViewIds.btnSubmit).performClick();

        // Polls until the app holds a ticket and the result dialog is on screen; both are needed
        // before the number and message can be read.
        await(() -> TicketManager.INSTANCE.getTicket() != null && dialog() != null && dialog().isShowing());
        String number = TicketManager.INSTANCE.getTicket().getTicketNumber();
        // The server's copy of the request is found by the number the app got back, so this also
        // checks that the two sides agree on the number.
        assertEquals("Map stays empty", net.tickets.get(number).request.get("description").getAsString());
        String message = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        // Passing `message` as the failure text shows what the dialog actually said if the number
        // is missing.
        assertTrue(message, message.contains(number));
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        HomeActivity home = start();
        drawer(home, "Feedback");
        assertEquals(R.id.feedbackFragment, destination(home));
        // the first photo slot -> "Use existing": the host's picker answers with the picture's Uri
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo slots come from the common library's layout, so its `R` class supplies the
        // ids; layout creates child 0, the first slot.
        RecyclerView slots = current(home).requireView().findViewById(com.ralvitia.commonlibrary.R.id.imageViewPager);
        StartedApp.layout(slots);
        slots.getChildAt(0).findViewById(com.ralvitia.commonlibrary.R.id.imgSrPhoto).performClick();
        StartedApp.idle(2);
        ListView choices = dialog().getListView();
        // Position 1 of the dialog's list is the "Use existing" choice; the list itself stands in
        // for the clicked row.
        choices.performItemClick(choices, 1, 1);
        // Robolectric records the picker request instead of starting it; a null here means the
        // choice never asked for a picture.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no picture asked for", picker);
        // Writes a small file in the cache directory whose `file:` Uri is handed back as the
        // picked image.
        File photo = new File(home.getCacheDir(), "pothole.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 'j', 'p', 'g'});
        }
        // Delivers the picker's answer to the activity, which passes it on to the fragment that
        // asked.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartedApp.idle(2);

        ((RatingBar) current(home).requireView().findViewById(com.ralvitia.commonlibrary.R.id.ratingBar)).setRating(4f);
        type(home, com.ralvitia.commonlibrary.R.id.editComment, "Quick pickup, thanks");
        current(home).requireView().findViewById(com.ralvitia.commonlibrary.R.id.btnSubmitRating).performClick();
        // Waits for both the server's receipt and the return to the home screen, because sending
        // and navigating finish at different times.
        await(() -> !feedback.received.isEmpty() && destination(home) == R.id.homeFragment);
        FeedbackEndpoints.Feedback sent = feedback.received.get(0);
        assertEquals(1, sent.photos);
        // `setRating(4f)` arrives in the JSON as the number 4.0, which `getAsString` renders as
        // "4.0".
        assertEquals("4.0", sent.json.getAsJsonObject("appRating").get("rating").getAsString());
        assertEquals("Quick pickup, thanks", sent.json.getAsJsonObject("appRating").get("comment").getAsString());
        assertEquals(R.id.homeFragment, destination(home));
    }

    /**
     * Throws `ClassCastException` if `id` is not an `EditText` in the current fragment's view.
     */
    private static void type(HomeActivity home, int id, String text) {
        ((EditText) current(home).requireView().findViewById(id)).setText(text);
    }

    /** Collects the activities that get created. */
    private static final class Created implements Application.ActivityLifecycleCallbacks {
        /**
         * Shared with the test, which reads the last entry once the language change has run.
         */
        private final List<Activity> created;

        Created(List<Activity> created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Appends in creation order, so the newest activity is always last.
            created.add(activity);
        }

        /**
         * The remaining lifecycle callbacks are required by the interface and do nothing.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
