/*
 * Runs the support-ticket flow of TicketManager against the local BackendServer: creating and
 * saving a ticket, polling its commands, and answering a METADATA command with device data. The
 * second test empties the server's tickets so that polling hits an unknown ticket, then checks
 * what the error handler does to the stored ticket. NetEndpoints.tickets holds the server's view
 * of each ticket, and the tests read or clear it directly.
 */
package com.welmelio.mycity;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TicketInfo;
import com.ralvitia.networklib.network.EmptyResponse;
import com.ralvitia.networklib.network.rx.RxBridgeKt;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.support.ticket.Command;
import app.support.ticket.CommandPollResponse;
import app.support.ticket.CreateTicketResponse;
import app.support.ticket.TicketManager;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportTicketTest {
    private BackendServer server;
    private NetEndpoints net;

    @Before
    public void setUp() throws Exception {
        net = new NetEndpoints();
        server = BackendServer.start(net);
        new NetTestSupport(server).start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A ticket is created and stored; polling it hands out the METADATA command, whose device
     * profile then reaches the server and closes the command.
     */
    @Test
    public void ticketMetadataReachesServer() {
        CreateTicketResponse created = TicketManager.INSTANCE.createTicket("ana@city.example", "BUG-7", "Map is empty");
        // Saving stores the created ticket locally; getTicket reads it back so its number can be
        // compared.
        TicketManager.INSTANCE.saveTicket(created);
        TicketInfo stored = TicketManager.INSTANCE.getTicket();
        assertEquals(created.getTicketNumber(), stored.getTicketNumber());

        // The first command polled for a new ticket is expected to be METADATA.
        CommandPollResponse poll = TicketManager.INSTANCE.pollCommands(stored);
        Command command = poll.getCommands().get(0);
        assertEquals("METADATA", command.getCommandType());
        // submitMetaData sends the device profile for the command; a null apiError means the
        // server accepted it.
        EmptyResponse sent = TicketManager.INSTANCE.submitMetaData(RuntimeEnvironment.getApplication(), command);

        assertNull(sent.getApiError());
        NetEndpoints.Ticket ticket = net.tickets.get(stored.getTicketNumber());
        JsonObject data = ticket.metadata.get(0).getAsJsonObject("data");
        assertEquals(NetTestSupport.DEVICE_ID, data.get("deviceId").getAsString());
        // An empty pendingCommands list shows that the submit also closed the command on the
        // server.
        assertTrue(ticket.pendingCommands.isEmpty());
    }

    /** Polling a ticket the server no longer knows (status 5003) clears the stored tickets. */
    @Test
    public void unknownTicketIsCleared() throws Exception {
        TicketManager.INSTANCE.saveTicket(TicketManager.INSTANCE.createTicket("ana@city.example", "BUG-8", "Crash"));
        TicketInfo stored = TicketManager.INSTANCE.getTicket();
        // Clearing the server's map makes the stored ticket unknown to the server while it stays
        // saved locally.
        net.tickets.clear();

        // The call goes through the Kotlin-generated $default method, where the int is a bitmask
        // of parameters left at their defaults and the final argument is unused; the success
        // handler does nothing, and ErrorStatusHandler handles the error status.
        RxBridgeKt.subscribeWithHandlers$default(new TicketServiceFetch(stored), null,
                (CommandPollResponse it) -> Unit.INSTANCE, ErrorStatusHandler.INSTANCE, 2, null);

        // The poll runs asynchronously, so the test waits for the stored ticket to be gone.
        assertTrue(NetTestSupport.await(() -> TicketManager.INSTANCE.getTicket() == null));
        // The in-memory TicketInfo still has its number; only the stored record was removed.
        assertNotNull(stored.getTicketNumber());
    }
}
