/*
 * Tests AppSupportFragment in ScreenHostActivity against the NetEndpoints stub. setUp starts the
 * stub, points the network library at it, adds the fragment and fills the email, reference and
 * description fields. The first test submits, then checks that the ticket reached the server, that
 * its number is shown, that the pending METADATA command is answered, and that OK finishes the
 * activity. The second stops the server first and expects an error dialog while the screen stays
 * open.
 */
package com.welmelio.mycity.profile;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvitia.commonlibrary.ScreenHostActivity;
import com.ralvitia.networklib.NetTestSupport;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.settings.AppSupportFragment;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.support.ticket.TicketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app support screen sends a ticket and shows its number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSupportScreenTest {
    /**
     * The stub's tickets are keyed by ticket number and keep the request body the app sent.
     */
    private final NetEndpoints net = new NetEndpoints();
    private BackendServer server;
    private ScreenHostActivity activity;
    private AppSupportFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(net);
        new NetTestSupport(server).start();
        activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        fragment = new AppSupportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the fragment's posted start-up work so its fields exist before they are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) fragment.requireView().findViewById(ViewIds.editEmail)).setText("ana@city.example");
        ((EditText) fragment.requireView().findViewById(ViewIds.editZohoRef)).setText("BUG-12");
        ((EditText) fragment.requireView().findViewById(ViewIds.editDescription)).setText("Map stays empty");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void ticketIsCreatedAndItsNumberShown() throws Exception {
        fragment.requireView().findViewById(ViewIds.btnSubmit).performClick();

        assertTrue(NetTestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number is read from the locally stored ticket, so submitting also stores the created
        // ticket on the device.
        String number = TicketManager.INSTANCE.getTicket().getTicketNumber();
        assertEquals("Map stays empty", net.tickets.get(number).request.get("description").getAsString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message text is passed as the failure message, so a mismatch shows what the dialog
        // said.
        assertTrue(message, message.contains(number));
        // The METADATA command handed out with the new ticket is answered right away.
        assertTrue(NetTestSupport.await(() -> net.tickets.get(number).pendingCommands.isEmpty()));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the success dialog closes the whole host activity.
        assertTrue(activity.isFinishing());
    }

    /** When the ticket cannot be created the error is shown in a dialog and the screen stays. */
    @Test
    public void failedTicketShowsError() throws Exception {
        // With the server stopped before the click, the ticket request fails and takes the error
        // path.
        server.shutdown();
        fragment.requireView().findViewById(ViewIds.btnSubmit).performClick();

        assertTrue(NetTestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ShadowDialog.getLatestDialog());
        // On failure the host activity is not finished, so the user can try again.
        assertFalse(activity.isFinishing());
    }
}
