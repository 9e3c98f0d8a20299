/*
 * One end-to-end Robolectric test of City Links documents, run against a local back end started
 * once for the class. It publishes an app-message file and a three-page PDF, starts the app, waits
 * until the remote-update pass reports the message file, then walks from City Links to Council.
 * With the network off, tapping the PDF shows the downloaded message; with it on, the file is
 * saved under `filesDir/<app_name>/` and the viewer pages through it. Finally a revised PDF is
 * held back while storage permission is denied and saved once the permission result arrives. The
 * configured `PdfRenderer` shadow is what makes page counting possible in the test runtime.
 */
package com.welmelio.mycity.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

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

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * From the app's start against the local backend: "City Links" opens its link list, a list there
 * its resources; offline, a PDF resource answers with the app message the remote-update pass
 * downloaded; online, the PDF is downloaded into filesDir/app_name/ and the viewer shows its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.PlayServicesPresent.class, PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class DocumentsFromStartTest {

    // Shared by the whole class: started in `startBackend` and shut down in `stopBackend`.
    private static BackendServer server;
    // Serves the published files and records status reports; the test reads those reports to tell
    // when the message file has been downloaded.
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
    public void listItemOpensItsListsAndAPdfIsDownloadedAndShown() throws Exception {
        // Reference code 1001 in the English list is the message the offline tap must show.
        net.publish("APP_MESSAGES", "App Messages",
                "{\"en\":[{\"referenceCode\":1001,\"title\":\"Offline (server)\",\"message\":\"Connect to get the document\"}]}");
        // A three-page document; the viewer's adapter count of 3 later comes from the shadow
        // counting its pages.
        byte[] agenda = NetEndpoints.pdf(3);
        net.publishDocument("council-agenda.pdf", agenda);
        HomeActivity home = StartedApp.start();
        // Polls up to 100 idle steps until the status report names version 1 of the message file;
        // the loop does not fail on its own, and the offline dialog check below catches a missed
        // download.
        for (int i = 0; i < 100 && !net.statusReports.toString().contains("APP_MESSAGES-v1"); i++) {
            StartedApp.idle(1);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first online tap so the download is not stopped for permission; the
        // last part of the test denies it on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        View host = home.findViewById(R.id.nav_host_fragment);

        StartedApp.tap(host, "City Links");
        assertEquals(R.id.linkListFragment, nav.getCurrentDestination().getId());
        StartedApp.tap(host, "Council");
        assertEquals(R.id.commonListFragment, nav.getCurrentDestination().getId());
        assertNotNull(StartedApp.find(host, "City Council"));

        // offline: the downloaded app message, no download
        StartedApp.setNetwork(false);
        StartedApp.tap(host, "Council Agenda");
        // Offline, the tap opens a dialog instead of downloading, and the navigation check after
        // dismissing it confirms that the screen stayed on the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(StartedApp.find(dialog.getWindow().getDecorView(), "Offline (server)"));
        assertNotNull(StartedApp.find(dialog.getWindow().getDecorView(), "Connect to get the document"));
        dialog.dismiss();
        assertEquals(R.id.commonListFragment, nav.getCurrentDestination().getId());

        // online: downloaded into filesDir/app_name/ and shown page by page
        StartedApp.setNetwork(true);
        StartedApp.tap(host, "Council Agenda");
        // The download and navigation run asynchronously; this polls up to 100 steps and lets the
        // assertion below report a timeout.
        for (int i = 0; i < 100 && nav.getCurrentDestination().getId() != R.id.pdfViewerFragment; i++) {
            StartedApp.idle(1);
        }
        assertEquals(R.id.pdfViewerFragment, nav.getCurrentDestination().getId());
        // The file is named after the item's title, "Council Agenda", inside a folder named after
        // the app.
        File file = new File(app.getFilesDir(), app.getString(R.string.app_name) + "/Council Agenda.pdf");
        // Byte equality proves that the saved file is the published one, not a partial or older
        // copy.
        assertArrayEquals(agenda, Files.readAllBytes(file.toPath()));
        StartedApp.layout(host);
        ViewPager pages = home.findViewById(ViewIds.pdfViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // After layout the pager has built at least one page view, which needs `openPage` and the
        // page size from the shadow.
        assertTrue(pages.getChildCount() > 0);

        // without the storage permission a tap only asks for it; once granted, the new version is
        // downloaded and shown
        byte[] revised = NetEndpoints.pdf(2);
        // A two-page version replaces the first under the same name, so a new download becomes
        // visible as changed bytes.
        net.publishDocument("council-agenda.pdf", revised);
        nav.popBackStack();
        StartedApp.idle(2);
        assertEquals(R.id.commonListFragment, StartedApp.destination(home));
        // With storage denied, the next tap may only ask for permission; the unchanged bytes at
        // the next check prove nothing was downloaded.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartedApp.tap(host, "Council Agenda");
        StartedApp.idle(5);
        assertArrayEquals(agenda, Files.readAllBytes(file.toPath()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission answer is delivered straight to the current fragment, with request code
        // 5001 and both results 0, which is `PERMISSION_GRANTED`.
        StartedApp.current(home).onRequestPermissionsResult(5001,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0, 0});
        // `read` returns an empty array on an I/O error, so a file caught mid-write keeps the wait
        // polling instead of throwing.
        StartedApp.await(() -> Arrays.equals(revised, read(file)));
        StartedApp.await(() -> StartedApp.destination(home) == R.id.pdfViewerFragment);
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            // Any read failure gives an empty array, which never equals a published document.
            return new byte[0];
        }
    }
}
