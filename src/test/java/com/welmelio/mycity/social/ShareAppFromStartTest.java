/*
 * Starts the app from its beginning under Robolectric against a local backend and exercises the
 * share chooser reached from the drawer's Share App item. The backend is started once for the
 * class and shut down after every test has run. FileProvider roots are cleared after each test
 * because each test starts the app anew. The Facebook test registers a package that takes text
 * shares, runs Facebook's init provider, and answers Facebook's dialog activity itself with a
 * protocol result. The Gmail test installs a minimal media store provider and a byte sink for the
 * icon, so the mail intent can carry a content URI.
 */
package com.welmelio.mycity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.NativeProtocol;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.shareapp.ShareChooserDialog;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * Sharing the app from the app's start: the drawer's "Share App" opens the share chooser; with the
 * Facebook app on the device, Facebook opens the Facebook share screen, whose button starts
 * Facebook's share dialog; Facebook (a stand-in: the result its dialog activity returns) answers
 * with the new post, and the screen reports it and goes back. Without the Gmail app, Gmail opens
 * the mail page with the app's icon attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class ShareAppFromStartTest {

    /**
     * Started once for the class and shared by both tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartedApp.startBackend();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Each test starts the app again; forgetting the roots after each test keeps one test's
        // FileProvider state out of the next.
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void facebookSharingReportsBack() throws Exception {
        // Must run before the app starts, so that by the time the chooser is used a package is
        // there that handles text sharing.
        installFacebookApp();
        // as the device does on the app's start: the manifest's INTERNET permission is granted and
        // its providers run, Facebook's among them (Robolectric leaves both out)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Runs Facebook's init provider under the authority given here, as the device would on
        // start.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.welmelio.mycity.qa.FacebookInitProvider");
        HomeActivity home = StartedApp.start();
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        // Noted so that the end of the test can check the share screen went back to where it
        // started.
        int before = nav.getCurrentDestination().getId();

        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        // Lets the drawer open and lay out so its rows can be tapped.
        StartedApp.idle(10);
        StartedApp.tap(home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "Share App");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Both checks matter: the latest dialog must be the chooser, and it must still be on
        // screen.
        assertTrue(chooser instanceof ShareChooserDialog && chooser.isShowing());
        chooser.findViewById(ViewIds.layoutFacebookChooser).performClick();
        StartedApp.idle(10);
        // The Facebook option navigates within the same nav graph to the Facebook post screen.
        assertEquals(R.id.shareFacebookPostFragment, nav.getCurrentDestination().getId());

        home.findViewById(R.id.fb_share_button).performClick();
        // The share button starts Facebook's dialog for a result; the loop below skips earlier
        // recorded starts.
        ShadowActivity.IntentForResult dialog = shadowOf(home).getNextStartedActivityForResult();
        while (dialog.requestCode < 0) { // the splash screen's start of the home screen
            dialog = shadowOf(home).getNextStartedActivityForResult();
        }
        // Confirms that the share went through the SDK's FacebookActivity and not straight to the
        // installed package.
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        Bundle posted = new Bundle();
        // The result bundle carries the new post's id under post_id.
        posted.putString("post_id", "citypage_9");
        // Delivers a protocol-shaped result to the activity, as if the dialog activity had
        // finished, which drives the SDK's share callback.
        shadowOf(home).receiveResult(dialog.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(dialog.intent, posted, null));
        // Runs the work the callback posted: the toast and the navigation back.
        StartedApp.idle(10);
        assertEquals("Successfully posted", ShadowToast.getTextOfLatestToast());
        // The destination equals the one noted before the drawer opened, so the share screen
        // popped itself.
        assertEquals(before, nav.getCurrentDestination().getId());
    }

    @Test
    public void gmailWithoutTheGmailAppOpensTheMailPageWithTheAppIcon() throws Exception {
        // Registers the provider under the media store's authority so that inserts into MediaStore
        // resolve in Robolectric.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Bytes written to the first inserted image's URI go to this stream, so the test can see
        // the icon was written.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);
        HomeActivity home = StartedApp.start();
        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(10);
        StartedApp.tap(home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "Share App");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.layoutGmailChooser).performClick();
        StartedApp.idle(10);
        // No package provides the Gmail app, so the toast reports it and a view intent is started
        // instead.
        assertEquals("Gmail Application is Not Available.", ShadowToast.getTextOfLatestToast());
        Intent mail = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(mail.getAction())) { // the splash screen's start of the home screen
            mail = shadowOf(home).getNextStartedActivity();
        }
        // The message text must contain a link; the same text is also the assertion's failure
        // message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("http"));
        Uri icon = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // Id 1 is the first id the provider below hands out, so the attachment is the image the
        // app inserted.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), icon);
        // A non-empty stream means the app wrote the icon's bytes through the registered URI.
        assertTrue(stored.size() > 0);
    }

    /** The device's media store, which Robolectric lacks: numbers the inserted images (their bytes go to the registered stream). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Counts inserts across the provider's life; it starts at zero.
         */
        private int inserted;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started; it needs no setup.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Pre-increment makes the first insert yield uri/1 and the second uri/2; only id 1 has
            // a registered stream.
            return ContentUris.withAppendedId(uri, ++inserted);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one changed row whatever it is given, so any update the app makes appears to
            // succeed.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is stored, so no rows are deleted.
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No rows are kept, so every query returns null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports JPEG, whatever was inserted.
            return "image/jpeg";
        }
    }

    /** The device has the Facebook app, which takes shared text. */
    private static void installFacebookApp() {
        // The package manager reports this hand-built entry as the match, with the package and
        // activity names set below.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.applicationInfo = new ApplicationInfo();
        // The activity and its application carry the same package name, so a lookup by either
        // gives the same answer.
        facebook.activityInfo.packageName = facebook.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
        // The entry matches only ACTION_SEND with type text/plain, so only a text share query
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
    }
}
