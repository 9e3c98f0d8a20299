/*
 * Drives a Streetlight out request through the screens with the network off, checks that it is
 * refused and not stored, and then brings the network back. The activity comes from a controller
 * so that it can be recreated, which checks that rotation leaves the number of registered network
 * callbacks unchanged. The test then calls onAvailable on every registered callback in place of
 * the system, and waits for the store to grow by exactly one request and for one notification.
 */
package com.welmelio.mycity.sr;

import static com.welmelio.mycity.start.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.find.StandInMap;
import com.welmelio.stubs.sr.SrModule;
import com.welmelio.stubs.sr.SrStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start, as a guest: a request for "Streetlight out" made while the device is
 * offline is refused with the network message and kept; when the network returns (the system
 * calls the app's network callbacks) it is sent to the server, which stores it, and the user is
 * notified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.PlayServicesPresent.class, StandInMap.ShadowMapView.class},
        instrumentedPackages = {"com.google.android.gms.maps"})
public class OfflineRequestFromStartTest {

    // Shared by the class: started in startBackend and shut down in stopBackend.
    private static BackendServer server;
    private static SrModule sr;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        sr = new SrModule();
        // Installed before any test, so request calls are answered and backend.store can be read.
        sr.install(server);
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after each test, so the next one starts with StartedApp's file-provider roots
        // forgotten.
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // Shut down once, after the class.
        server.shutdown();
    }

    @Test
    public void requestMadeOfflineIsSentAndNotifiedWhenTheNetworkReturns() throws Exception {
        // A controller rather than a bare activity, so that recreate can be called later.
        ActivityController<HomeActivity> screen = StartedApp.startHome();
        HomeActivity home = screen.get();
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Create Request");
        await(() -> at(home, R.id.sRTypesListFragment));
        StartedApp.tap(screen(home).findViewById(R.id.allSRList), "Streetlight out");
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        screen(home).findViewById(R.id.btnAddLocationLocation).performClick();
        await(() -> at(home, R.id.serviceRequestLocationFragment));
        ((EditText) screen(home).findViewById(R.id.editAddress)).setText("100 W 1st St");
        screen(home).findViewById(R.id.btnFind).performClick();
        // The address field being replaced by the full formatted address shows that the lookup has
        // finished.
        await(() -> "100 W 1st St, Los Angeles, CA, USA".equals(((EditText) screen(home).findViewById(R.id.editAddress)).getText().toString()));
        screen(home).findViewById(R.id.btnDone).performClick();
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        screen(home).findViewById(R.id.btnAddContactInfo).performClick();
        await(() -> at(home, R.id.serviceRequestContactInfoFragment));
        ((EditText) screen(home).findViewById(R.id.editSrEmail)).setText("ana@example.com");
        screen(home).findViewById(R.id.btnDoneSrContactInfo).performClick();
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        // Counts are taken relative to this value, because the server and its store are shared for
        // the whole class.
        int before = sr.backend.store.requests().size();

        // The network is turned off just before submitting; the dialog state is cleared so the
        // latest dialog is the refusal.
        StartedApp.setNetwork(false);
        ShadowDialog.reset();
        screen(home).findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> at(home, R.id.homeFragment));
        assertEquals(before, sr.backend.store.requests().size());

        // a rotation while offline leaves one callback for the home screen
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Callback count before the recreate; the same count after it means the recreate added no
        // extra registration.
        int callbacks = shadowOf(cm).getNetworkCallbacks().size();
        screen.recreate();
        // Lets the recreated activity finish its start before the callbacks are counted.
        StartedApp.idle(10);
        assertEquals(callbacks, shadowOf(cm).getNetworkCallbacks().size());

        // the network returns: the system tells the app's network callbacks
        StartedApp.setNetwork(true);
        // Every registered callback is told onAvailable with the active network, in place of the
        // system.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // Waits for the queued request to arrive, then idles and checks again that it was sent
        // once, not twice.
        await(() -> sr.backend.store.requests().size() == before + 1);
        StartedApp.idle(10);
        assertEquals(before + 1, sr.backend.store.requests().size());
        // The new request is appended after the earlier entries, so it sits at index before.
        SrStore.StoredRequest stored = sr.backend.store.requests().get(before);
        assertEquals("T11", stored.typeId());
        assertEquals("100 W 1st St, Los Angeles, CA, USA", stored.address());
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, whose content text is the app's submitted message.
        await(() -> shadowOf(nm).size() == 1);
        assertEquals(home.getString(R.string.srsubmitted_text_notofication_msg),
                shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText().toString());
    }

    private static boolean at(HomeActivity home, int destination) {
        // Compares the id of the navigation destination StartedApp reports with the expected one.
        return StartedApp.destination(home) == destination;
    }

    private static View screen(HomeActivity home) {
        // The root view of the fragment StartedApp reports as current; requireView throws if that
        // fragment has no view.
        return StartedApp.current(home).requireView();
    }
}
