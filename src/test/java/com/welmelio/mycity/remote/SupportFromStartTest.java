package com.welmelio.mycity.remote;

import static com.welmelio.mycity.start.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * From the app's start against the local backend: a support ticket raised from Settings > App
 * Support answers its METADATA command with the device profile; each time the app comes back to
 * the foreground it polls the ticket's commands (a new METADATA command is answered; a closed
 * ticket is forgotten and the failed call reaches the server as a log record) and, when the
 * remote-update pass brings a newer home file, posts the home-update notification with the
 * downloaded app message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SupportFromStartTest {

    private static BackendServer server;
    private static final NetEndpoints net = new NetEndpoints();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        net.install(server);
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
    public void ticketMetadataCommandPollLogAndHomeUpdateNotification() throws Exception {
        net.publish("APP_MESSAGES", "App Messages",
                "{\"en\":[{\"referenceCode\":1041,\"title\":\"New on the home screen\",\"message\":\"See what changed\"}]}");
        ActivityController<HomeActivity> controller = StartedApp.startHome();
        HomeActivity home = controller.get();
        await(() -> net.statusReports.toString().contains("APP_MESSAGES-v1"));
        View host = home.findViewById(R.id.nav_host_fragment);
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);

        // Settings > App Support: the ticket is raised and its METADATA command answered
        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(10);
        StartedApp.tap(home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "Settings");
        host.findViewById(ViewIds.btnAppSupport).performClick();
        StartedApp.idle(5);
        assertEquals(R.id.appSupportFragment, nav.getCurrentDestination().getId());
        ((EditText) host.findViewById(ViewIds.editEmail)).setText("ana@city.example");
        ((EditText) host.findViewById(ViewIds.editZohoRef)).setText("BUG-12");
        ((EditText) host.findViewById(ViewIds.editDescription)).setText("Map stays empty");
        host.findViewById(ViewIds.btnSubmit).performClick();
        await(() -> net.tickets.containsKey("TKT-0001") && net.tickets.get("TKT-0001").metadata.size() == 1);
        NetEndpoints.Ticket ticket = net.tickets.get("TKT-0001");
        assertEquals("TKT-0001-C1", ticket.metadata.get(0).get("commandId").getAsString());
        JsonObject profile = ticket.metadata.get(0).getAsJsonObject("data");
        assertNotNull(String.valueOf(profile), profile.get("deviceId"));
        Dialog created = ShadowDialog.getLatestDialog();
        assertNotNull(StartedApp.find(created.getWindow().getDecorView(), "Support ticket TKT-0001 was created"));
        created.dismiss();

        // back in the foreground: the new METADATA command is answered, the newer home file
        // brings the notification with the downloaded card message
        net.requestMetadata("TKT-0001");
        net.publish("HOME_SCREEN", "Home Screen", "{\"en\":{\"modules\":[]}}");
        backgroundAndForeground(controller);
        await(() -> ticket.metadata.size() == 2);
        assertEquals("TKT-0001-C2", ticket.metadata.get(1).get("commandId").getAsString());
        await(() -> !notifications().isEmpty());
        Notification update = notifications().get(0);
        assertEquals("New on the home screen", update.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See what changed", update.extras.getString(Notification.EXTRA_TEXT));

        // the support side closes the ticket: the next poll fails, is logged, and the ticket is
        // forgotten, so App Support offers a new one
        net.closeTicket("TKT-0001");
        int logs = net.logRecords.size();
        backgroundAndForeground(controller);
        await(() -> net.logRecords.size() > logs);
        assertTrue(String.valueOf(net.logRecords), net.logRecords.get(logs).toString().contains("rest/support/v1/ticket/commands"));
        nav.popBackStack(R.id.settingsFragment, false);
        StartedApp.idle(5);
        host.findViewById(ViewIds.btnAppSupport).performClick();
        StartedApp.idle(5);
        assertEquals(R.id.appSupportFragment, nav.getCurrentDestination().getId());
    }

    /** The user leaves the app (home button) and comes back to it. */
    private static void backgroundAndForeground(ActivityController<HomeActivity> controller) throws Exception {
        controller.pause().stop();
        StartedApp.idle(10);
        controller.restart().resume();
        StartedApp.idle(10);
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
