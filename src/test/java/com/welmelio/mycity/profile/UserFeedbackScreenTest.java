/*
 * Robolectric tests of the common library's `UserFeedbackFragment`, hosted in a bare
 * `ScreenHostActivity` and talking to a server started fresh for each test. `open` builds the
 * fragment's arguments, with or without user fields, and attaches it; `rateAndSend` stores one
 * photo in slot 0, sets the rating and comment, and taps submit. The tests then check the JSON and
 * photo count the feedback endpoints received, the identity sent for a guest, the toast and screen
 * state after a refused send, and that the photo preview opens at the requested position.
 */
package com.welmelio.mycity.profile;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.ralvitia.commonlibrary.PhotoPreviewActivity;
import com.ralvitia.commonlibrary.R;
import com.ralvitia.commonlibrary.ScreenHostActivity;
import com.ralvitia.commonlibrary.UserFeedbackFragment;
import com.ralvitia.commonlibrary.image.ImageData;
import com.ralvitia.networklib.NetTestSupport;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.profile.FeedbackEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The feedback screen: rating, comment and a photo reach the feedback service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserFeedbackScreenTest {
    /**
     * JUnit makes a new test object for each test, so `received` starts empty every time; the
     * refused-send test relies on that.
     */
    private final FeedbackEndpoints feedback = new FeedbackEndpoints();
    private BackendServer server;
    private ScreenHostActivity activity;
    private UserFeedbackFragment fragment;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, with these feedback endpoints installed; it is shut down in
        // `tearDown`.
        server = BackendServer.start(feedback);
        // Run before any screen opens, so the fragment's first request goes through the support
        // started here.
        new NetTestSupport(server).start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(String talritiaUrl) {
        // Tests open the screen signed in unless they ask otherwise.
        open(talritiaUrl, true);
    }

    private void open(String talritiaUrl, boolean signedIn) {
        Bundle args = new Bundle();
        args.putString("appId", "city-app");
        args.putString("appKey", "key-1");
        // The base URL the fragment sends feedback to; the refused-send test points it at a path
        // that the feedback endpoints do not serve.
        args.putString("talritiaUrl", talritiaUrl);
        args.putString("btnColor", "#2255AA");
        // Without these two arguments the fragment has no user, which is the guest case that
        // `guestFeedbackKeepsTheDefaultIdentity` tests.
        if (signedIn) {
            args.putString("userName", "Ana Diaz");
            args.putString("userId", "u-17");
        }
        fragment = new UserFeedbackFragment();
        fragment.setArguments(args);
        // `setup()` takes the host activity through create, start and resume before the fragment
        // is added.
        ActivityController<ScreenHostActivity> controller = Robolectric.buildActivity(ScreenHostActivity.class).setup();
        activity = controller.get();
        // `commitNow` attaches the fragment at once, so `requireView()` works on the next line;
        // the idle then runs any work the attach posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private void rateAndSend() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pothole.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Chooses which slot `commonSave` fills, here the first one.
        fragment.setCurrentIndex(0);
        // Only the file path is given; the two nulls leave the other image fields unset, and one
        // saved image shows up later as `photos == 1`.
        fragment.commonSave(new ImageData(null, null, photo.getAbsolutePath()));
        ((RatingBar) fragment.requireView().findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) fragment.requireView().findViewById(R.id.editComment)).setText("Quick pickup, thanks");
        fragment.requireView().findViewById(R.id.btnSubmitRating).performClick();
    }

    @Test
    public void feedbackWithPhotoIsSent() throws Exception {
        open(server.url("talritia"));
        rateAndSend();

        // On success the fragment finishes its host, so waiting on `isFinishing()` also waits for
        // the send.
        assertTrue(NetTestSupport.await(() -> activity.isFinishing()));
        FeedbackEndpoints.Feedback sent = feedback.received.get(0);
        assertEquals(1, sent.photos);
        JsonObject rating = sent.json.getAsJsonObject("appRating");
        assertEquals("4.0", rating.get("rating").getAsString());
        // The `userId` argument given in `open` travels in `appRating.userInfo`; the `appKey`
        // argument travels in `metaData`.
        assertEquals("u-17", rating.getAsJsonObject("userInfo").get("userId").getAsString());
        assertEquals("key-1", sent.json.getAsJsonObject("metaData").get("appKey").getAsString());
        assertEquals(activity.getString(R.string.feedback_update_success), ShadowToast.getTextOfLatestToast());
    }

    /** A guest (no user arguments) sends under the screen's default identity, not the text "null". */
    @Test
    public void guestFeedbackKeepsTheDefaultIdentity() throws Exception {
        open(server.url("talritia"), false);
        rateAndSend();

        assertTrue(NetTestSupport.await(() -> !feedback.received.isEmpty()));
        JsonObject user = feedback.received.get(0).json.getAsJsonObject("appRating").getAsJsonObject("userInfo");
        // With no user arguments, the identity sent is the fixed `"jordan"` rather than the text
        // `"null"`.
        assertEquals("jordan", user.get("userId").getAsString());
    }

    /** A refused send reports failure and keeps the screen; no success is shown before the answer. */
    @Test
    public void refusedFeedbackStaysOnScreen() throws Exception {
        open(server.url("missing/"));
        rateAndSend();
        // Checked right after the tap: no success toast may appear before the server has answered.
        assertNull(ShadowToast.getTextOfLatestToast());

        String failure = activity.getString(R.string.feedback_update_failure);
        assertTrue(NetTestSupport.await(() -> failure.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        // The endpoints never stored anything, which confirms that the request went to the wrong
        // path.
        assertTrue(feedback.received.isEmpty());
    }

    /** Previewing the photos opens the pager at the photo that was tapped. */
    @Test
    public void previewOpensAtTheTappedPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class);
        // The preview reads its photo list and starting index from these extras; index 1 is the
        // second photo, `/tmp/b.jpg`.
        intent.putStringArrayListExtra("com.app.extras.PhotoUris", new ArrayList<>(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg")));
        intent.putExtra("com.app.extras.PhotoPosition", 1);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        // The pager starts at item 1, the tapped photo, not at item 0.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pagerPhotos)).getCurrentItem());
    }
}
