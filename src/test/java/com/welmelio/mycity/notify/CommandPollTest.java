/*
 * Runs the support-ticket command poll end to end against a local stub backend. setUp starts a
 * server over NetEndpoints and points the network library at it. The test then stores a ticket,
 * switches the service log on for it on the server side, and brings the app to the foreground. It
 * waits until the server has received the device metadata and cleared the pending command, and
 * until the stored ticket keeps the switch.
 */
package com.welmelio.mycity.notify;

import android.app.Application;

import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TicketInfo;
import com.welmelio.mycity.AppLifecycleObserver;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.support.ticket.TicketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandPollTest {
    /**
     * Runs the stub endpoints; it is shut down after each test so the next test gets a fresh
     * server.
     */
    private BackendServer server;
    /**
     * In-memory state of the stub, read by the test to see what the app sent, for example tickets
     * keyed by ticket number.
     */
    private NetEndpoints net;

    @Before
    public void setUp() throws Exception {
        net = new NetEndpoints();
        server = BackendServer.start(net);
        // NetTestSupport is given the running server, so it can only start after
        // BackendServer.start.
        new NetTestSupport(server).start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The app comes to the foreground with a stored support ticket: the command poll answers
     * METADATA with the service log switched on: ServiceResponseHandler stores the switch, and its
     * CommandRequest sends the device profile, which closes the command on the server.
     */
    @Test
    public void foregroundPollSendsRequestedMetadata() throws Exception {
        // The ticket is created through the stub server, which is why its number can be looked up
        // in net.tickets below.
        TicketManager.INSTANCE.saveTicket(TicketManager.INSTANCE.createTicket("ana@city.example", "BUG-9", "No sound"));
        TicketInfo stored = TicketManager.INSTANCE.getTicket();
        NetEndpoints.Ticket ticket = net.tickets.get(stored.getTicketNumber());
        // The switch is set on the server before the app comes to the foreground, so the poll's
        // answer already carries it.
        ticket.serviceLogEnabled = true;

        new AppLifecycleObserver(RuntimeEnvironment.getApplication()).onEnterForeground();

        // The poll runs off the test thread, so the check is awaited: one metadata upload and an
        // empty command queue together mean the command was answered.
        assertTrue(NetTestSupport.await(() -> ticket.metadata.size() == 1 && ticket.pendingCommands.isEmpty()));
        assertTrue(NetTestSupport.await(() -> Boolean.TRUE.equals(TicketManager.INSTANCE.getTicket().getServiceLogEnable())));
        assertEquals(NetTestSupport.DEVICE_ID, ticket.metadata.get(0).getAsJsonObject("data").get("deviceId").getAsString());
    }
}
