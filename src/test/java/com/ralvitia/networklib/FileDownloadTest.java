/*
 * Runs one download through NetworkManager against a local BackendServer. NetEndpoints publishes a
 * file, the request names the parent directory, folder and file name, and the JSON in the response
 * carries the path that was written. Setup starts the server and then NetTestSupport, which points
 * the network layer at it; tearDown stops the server.
 */
package com.ralvitia.networklib;

import android.Manifest;
import android.app.Application;

import com.google.gson.Gson;
import com.ralvitia.networklib.network.CallResponse;
import com.ralvitia.networklib.network.DownloadRequest;
import com.ralvitia.networklib.network.FileResponse;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadTest {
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

    /** A download request writes the served file to parent/folder/name and answers that path. */
    @Test
    public void downloadIsWrittenToFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the request is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The updateId of the published file forms the download URL below.
        NetEndpoints.CategoryFile file = net.publish("DOC", "Guide", "%PDF-1.4 guide");
        String parent = app.getFilesDir().getPath();
        // The path asserted below shows how these arguments combine: the parent, then the folder
        // argument, then the file name.
        NetworkRequest2<FileResponse> request = new NetworkRequest2.RequestBuilder<FileResponse>(new DownloadRequest(
                server.url("datarepo/v1/files/" + file.updateId), parent, "guide.pdf", "MyCity", false)).build();

        // execute returns the CallResponse directly, so no looper wait is needed before reading
        // it.
        CallResponse response = NetworkManager.instance.execute(request);

        // The response body is JSON text, which is parsed into a FileResponse to get the written
        // path.
        String path = new Gson().fromJson(response.getResponse(), FileResponse.class).getFileName();
        assertEquals(parent + "/MyCity/guide.pdf", path);
        // The file on disk is read as UTF-8 text and must match exactly what publish served.
        assertEquals("%PDF-1.4 guide", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
