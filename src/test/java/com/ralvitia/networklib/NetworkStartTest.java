/*
 * Starts the network layer against a local BackendServer and follows its start-up work: fetching
 * and storing the default token, then a remote-update pass that downloads a published message file
 * and reports the outcome for each category back to the server. The server state is prepared
 * before NetTestSupport.start, and each asynchronous step is awaited by polling with
 * NetTestSupport.await.
 */
package com.ralvitia.networklib;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ralvitia.networklib.db.TokenInfo;
import com.ralvitia.networklib.db.TokenRepository;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStartTest {
    private BackendServer server;
    private NetEndpoints net;

    @Before
    public void setUp() throws Exception {
        net = new NetEndpoints();
        server = BackendServer.start(net);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * init obtains the default token from the token endpoint and stores it through greenDAO; a
     * remote-update pass then asks getUpdates, downloads the newer message file, stores it and
     * reports SUCCESS for it.
     */
    @Test
    public void initFetchesDefaultTokenAndRemoteUpdateStoresNewerFile() throws Exception {
        // The file is published before start, so it is already on the server when start-up begins
        // its remote-update checks.
        NetEndpoints.CategoryFile file = net.publish(NetTestSupport.MESSAGES_CATEGORY, "AppMessages",
                "{\"en\":[{\"referenceCode\":1,\"title\":\"Hello\",\"message\":\"Welcome\"}]}");
        new NetTestSupport(server).start();

        // The token is fetched in the background; await polls until the repository returns one and
        // yields false if it never does.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        TokenInfo stored = new TokenRepository().getDefaultToken();
        // One issued token shows that start-up asked the token endpoint exactly once.
        assertEquals(1, server.auth().issuedCount());
        assertNotNull(stored.getAccessToken());

        // The AtomicReference carries the list out of the callback, which may run on another
        // thread, to the polling condition.
        AtomicReference<List<? extends RemoteUpdateDownLoadStatus>> done = new AtomicReference<>();
        RemoteUpdateManager.INSTANCE.requestStatus(list -> {
            done.set(list);
            return Unit.INSTANCE;
        });
        // Both the callback and at least one status report are waited for, because the reports
        // reach the server separately from the callback.
        assertTrue(NetTestSupport.await(() -> done.get() != null && !net.statusReports.isEmpty()));

        assertEquals(NetTestSupport.MESSAGES_CATEGORY, done.get().get(0).getCategoryId());
        assertEquals(file.content, RemoteUpdateManager.INSTANCE.getCategoryData(NetTestSupport.MESSAGES_CATEGORY));
        // Reference code 1 in the published file maps to the message text, which
        // AppMessageProvider reads back from the stored data.
        assertEquals("Welcome", new AppMessageProvider().getAppMessage(1).getMessage());
        // There are two reports, one per category: the message category that succeeded and the
        // app-config category that failed.
        assertEquals(2, net.statusReports.size());
        for (JsonObject report : net.statusReports) {
            if ("SUCCESS".equals(report.get("status").getAsString())) {
                assertEquals(file.updateId, report.get("id").getAsString());
            } else {
                // The app-config category is not on the server: reported as FAIL with its message.
                assertEquals("FAIL", report.get("status").getAsString());
                assertEquals(NetTestSupport.APP_CONFIG_ERROR, report.get("reason").getAsString());
            }
        }
    }
}
