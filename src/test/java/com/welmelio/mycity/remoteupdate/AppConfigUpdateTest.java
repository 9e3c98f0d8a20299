package com.welmelio.mycity.remoteupdate;

import android.app.Application;

import com.ralvitia.networklib.NetTestSupport;
import com.welmelio.mycity.config2.MyCityConfig;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigUpdateTest {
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

    private int fileDownloads() {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : server.received()) {
            if (r.getPath().startsWith("/datarepo/v1/files/")) {
                n++;
            }
        }
        return n;
    }

    /**
     * A newer app-config file on the server is downloaded and read back as the app configuration;
     * a second pass with the same version on the server downloads nothing.
     */
    @Test
    public void newerConfigIsDownloadedOnceAndRead() throws Exception {
        net.publish(NetTestSupport.APP_CONFIG_CATEGORY, "AppConfig",
                "{\"MyCityConfig\":{\"defaultLocationName\":\"City Hall\",\"defaultLatitude\":\"40.41\","
                        + "\"defaultLongitude\":\"-3.70\"}}");
        AtomicInteger passes = new AtomicInteger();
        com.ralvitia.networklib.remoteupdate.RemoteUpdateManager.INSTANCE.requestStatus(list -> {
            passes.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertTrue(NetTestSupport.await(() -> passes.get() == 1 && net.statusReports.size() == 2));

        MyCityConfig config = RemoteUpdateManager.instance.getConfig().getMyCityConfig();
        assertEquals("City Hall", config.getDefaultLocationName());
        assertEquals("40.41", config.getDefaultLatitude());
        assertEquals(1, fileDownloads());

        // the first pass ends only once its status report is answered; a pass asked for before
        // that is ignored, so the second one is asked for until it runs
        assertTrue(NetTestSupport.await(() -> {
            if (passes.get() == 1) {
                com.ralvitia.networklib.remoteupdate.RemoteUpdateManager.INSTANCE.requestStatus(list -> {
                    passes.incrementAndGet();
                    return Unit.INSTANCE;
                });
            }
            return passes.get() == 2 && net.statusReports.size() == 3;
        }));
        assertEquals(1, fileDownloads());
    }
}
