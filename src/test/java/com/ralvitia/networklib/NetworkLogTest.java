/*
 * Runs calls through NetworkCall against a local BackendServer and checks the three diagnostics
 * that NetworkConfig can switch on: the failure log record posted to the server, the per-call
 * profile, and the local log file. Each test gets a fresh NetEndpoints, whose logRecords and
 * profiles lists collect what the server received, and NetTestSupport sets up the network layer
 * before any call is made. Each test enables one flag and requests a path the server has no
 * endpoint for, so the call ends in a 404. tearDown switches all three flags off again because
 * NetworkConfig.INSTANCE is shared by every test in the process.
 */
package com.ralvitia.networklib;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvitia.networklib.network.EmptyResponse;
import com.ralvitia.networklib.network.GetEndpoint;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkConfig;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.remoteupdate.Message;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.jvm.internal.Reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLogTest {
    private BackendServer server;
    private NetEndpoints net;

    @Before
    public void setUp() throws Exception {
        // The device model is set first so that the deviceInfo the calls report can be compared
        // with this model in both logging tests.
        ShadowBuild.setModel("Pixel 8");
        net = new NetEndpoints();
        server = BackendServer.start(net);
        // NetTestSupport is given the running server, so it has to be built after
        // BackendServer.start.
        new NetTestSupport(server).start();
    }

    @After
    public void tearDown() throws Exception {
        NetworkConfig.INSTANCE.setTalritiaIdRequired(false);
        NetworkConfig.INSTANCE.setLoggingInterceptorEnabled(false);
        NetworkConfig.INSTANCE.setServiceProfilerEnabled(false);
        server.shutdown();
    }

    /**
     * A failed call is logged to TalriTia; with the log id required the record is posted
     * synchronously and its logId comes back inside the failure message.
     */
    @Test
    public void failedCallIsLoggedAndCarriesLogId() {
        NetworkConfig.INSTANCE.setTalritiaIdRequired(true);
        NetworkRequest2<EmptyResponse> request =
                new NetworkRequest2.RequestBuilder<EmptyResponse>(new GetEndpoint("rest/unknown/v1/items")).build();

        // NetworkCall.execute takes a Kotlin class, so the Java class is wrapped with
        // Reflection.getOrCreateKotlinClass; the failure comes back in the returned
        // EmptyResponse's apiError rather than as an exception.
        EmptyResponse response = NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(EmptyResponse.class));

        Message status = response.getApiError().getStatus();
        assertEquals(404, status.getHeaderCode());
        // With the id required, the record is already on the server when execute returns, so the
        // size can be checked without waiting; exactly one record means the single failed call was
        // logged once.
        assertEquals(1, net.logRecords.size());
        JsonObject record = net.logRecords.get(0);
        // The id the server stored and the id handed back in the failure message must be the same
        // value, which links the error the user sees to the stored record.
        assertEquals(record.get("logId").getAsString(), status.getTalriTiaId());
        assertTrue(record.get("functionSource").getAsString().endsWith("rest/unknown/v1/items"));
        assertEquals(NetTestSupport.DEVICE_ID, record.get("deviceId").getAsString());
        // deviceInfo arrives as a JSON string inside the record, so it is parsed a second time to
        // reach deviceModel.
        assertEquals("Pixel 8", JsonParser.parseString(record.get("deviceInfo").getAsString())
                .getAsJsonObject().get("deviceModel").getAsString());
    }

    /** With the service profiler on, each call's profile carries the device model and its times. */
    @Test
    public void callProfileCarriesTheDeviceModelAndTimes() {
        NetworkConfig.INSTANCE.setServiceProfilerEnabled(true);
        NetworkRequest2<EmptyResponse> request =
                new NetworkRequest2.RequestBuilder<EmptyResponse>(new GetEndpoint("rest/unknown/v1/items")).build();

        NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(EmptyResponse.class));

        // The profiles list may hold entries for other calls, so the one for this path is picked
        // by the end of its serviceType; get() fails the test if none matched.
        JsonObject profile = net.profiles.stream()
                .filter(p -> p.get("serviceType").getAsString().endsWith("rest/unknown/v1/items")).findFirst().get();
        // Here deviceInfo is matched as text in key=value form; the trailing comma stops a longer
        // model name from matching.
        assertTrue(profile.get("deviceInfo").getAsString().contains("deviceModel=Pixel 8,"));
        assertEquals(profile.get("mobileRequestStart"), profile.get("serverRequestReceive"));
        assertEquals(profile.get("mobileResponseReceive"), profile.get("serverResponseStart"));
        // assertEquals also passes when both fields are missing, so this check makes sure
        // serverResponseStart exists; the equality above then requires mobileResponseReceive as
        // well.
        assertNotNull(profile.get("serverResponseStart"));
    }

    /** With the logging interceptor on, each call's path, request and response go to the log file. */
    @Test
    public void callIsWrittenToLocalLogFile() throws Exception {
        NetworkConfig.INSTANCE.setLoggingInterceptorEnabled(true);
        NetworkRequest2<EmptyResponse> request =
                new NetworkRequest2.RequestBuilder<EmptyResponse>(new GetEndpoint("rest/unknown/v1/items")).build();

        NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(EmptyResponse.class));

        // The log file is read from the Robolectric application's files directory, under this
        // name.
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "network_log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The logged path is the full URL from server.url, which includes the local server's host
        // and port.
        assertTrue(text.contains("Path:" + server.url("rest/unknown/v1/items")));
        // This text is the server's 404 body, so finding it shows that the response, not only the
        // request, went to the file.
        assertTrue(text.contains("No endpoint GET /rest/unknown/v1/items"));
    }
}
