package com.welmelio.mycity.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start against the local backend: the remote-update pass the app starts downloads
 * a newer app-message file, the CEP configuration's e-mail is used by the home support popup (whose
 * call row dials 311), the
 * "City Links" home item opens its link list and bill pay opens its payment pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class RemoteFromStartTest {

    private static BackendServer server;
    private static final NetEndpoints net = new NetEndpoints();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        net.install(server); // this instance's handlers serve the net endpoints
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.shutdown();
    }

    @Test
    public void remoteUpdateConfigurationAndHomeItemsFromTheStart() throws Exception {
        net.publish("APP_MESSAGES", "App Messages",
                "{\"en\":[{\"referenceCode\":1001,\"title\":\"Offline (server)\",\"message\":\"Server text\"}]}");
        net.setConfiguration("help@city.example", "555-0100", server.url("banner.png"), server.url("logo.png"));
        HomeActivity home = StartedApp.start();

        // (a) the pass started by the app downloads the newer message file and reports it
        for (int i = 0; i < 100 && net.statusReports.isEmpty(); i++) {
            StartedApp.idle(1);
        }
        assertTrue(String.valueOf(net.statusReports), net.statusReports.toString().contains("APP_MESSAGES-v1"));
        assertEquals("Offline (server)", RemoteUpdateManager.INSTANCE.getAppMessage(1001).getTitle());
        assertEquals("Server text", RemoteUpdateManager.INSTANCE.getAppMessage(1001).getMessage());

        // (b) the configuration's phone is the one the home screen keeps for calls (the SR-submitted
        // screen shows it), its e-mail is where the support popup's mail row sends to
        assertEquals("555-0100", com.welmelio.mycity.home.HomeFragment.Companion.getPhoneNumber());
        home.findViewById(ViewIds.btnSupport).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(ViewIds.textMessage5).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@city.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // on a phone, its call row shows the 311 number and dials it
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        home.findViewById(ViewIds.btnSupport).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView call = popup.getContentView().findViewById(ViewIds.textMessage4);
        assertEquals("311", call.getText().toString());
        call.performClick();
        StartedApp.idle(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(2);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:311", dial.getDataString());

        // (c) "City Links" opens its link list; the drawer's "Bill Pay" opens bill pay
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "City Links");
        assertEquals(R.id.linkListFragment, nav.getCurrentDestination().getId());
        assertNotNull(StartedApp.find(home.findViewById(R.id.nav_host_fragment), "Council"));

        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(10);
        StartedApp.tap(home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "Bill Pay");
        assertEquals(R.id.billPayFragment, nav.getCurrentDestination().getId());
        home.findViewById(ViewIds.layoutLadwp).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://ipn.paymentus.com/cp/pcr", String.valueOf(pay.getData()));
    }
}
