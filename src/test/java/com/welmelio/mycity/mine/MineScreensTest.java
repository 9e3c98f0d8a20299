/*
 * Starts the whole app in Robolectric against one local back end shared by every test in the
 * class. A MineBackend installed on that server holds the user, a profile and three service
 * requests, two of which belong to the user. Tests that need a session get a token through a real
 * OAuth password grant, hand it to AuthManager and store the account row the app reads. Each test
 * then starts the home screen through StartedApp and taps a home item by its text. It then follows
 * the navigation destination, the current fragment and its lists or web page, using await to wait
 * for background loads.
 */
package com.welmelio.mycity.mine;

import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-in user's screens from the app's start against the local back end: the home item
 * "My Service Requests" lists the user's open requests in the open tab and the closed one in the
 * other, or, once the server has ended the session, says so; "Service Directory" lists the
 * directory's entries, which open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class MineScreensTest {
    /**
     * Credentials of the user added to the back end in startBackend; signIn sends them in the
     * password grant.
     */
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret#123";
    /**
     * Client id and secret that signIn encodes into the grant's Basic Authorization header.
     */
    private static final String CLIENT = "mycity-app";
    private static final String SECRET = "mycity-secret";

    /**
     * Static because one server serves the whole class: startBackend starts it once before any
     * test and stopBackend shuts it down after all of them.
     */
    private static BackendServer server;
    private static MineBackend mine;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // this test's instance answers the "my requests" endpoints, so it can hold the user's requests
        mine = new MineBackend();
        mine.install(server);
        server.auth().addUser(EMAIL, PASSWORD);
        mine.addProfile(EMAIL, "Ana", "Diaz");
        // One open and one closed request for the user, so each tab should list exactly one; the
        // third belongs to another account and must appear in neither.
        mine.addServiceRequest(EMAIL, sr("SR-1", "Pothole", "Open", "12 Main St"));
        mine.addServiceRequest(EMAIL, sr("SR-2", "Graffiti", "Closed", "3 Elm St"));
        mine.addServiceRequest("someone@else.org", sr("SR-9", "Noise", "Open", "9 Oak St"));
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // server stays null if startBackend failed before assigning it, and the check keeps the
        // class teardown from throwing on top of that failure.
        if (server != null) {
            server.shutdown();
        }
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after every test so that file provider roots registered while one started app ran
        // do not carry into the next test.
        StartedApp.forgetFileProviderRoots();
    }

    @Test
    public void openTabListsTheUsersOpenRequestsAndClosedTabTheClosedOne() throws Exception {
        signIn();
        HomeActivity home = StartedApp.start();
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "My Service Requests");
        assertEquals(R.id.myServiceRequestHostFragment, destination(home));
        Fragment host = current(home);

        // The two tabs are found among the host's child fragments by exact class name; the open
        // tab is the class ending in 2.
        Fragment open = child(host, "com.welmelio.mycity.myservicerequest.MyServiceRequestFragment2");
        Fragment closed = child(host, "com.welmelio.mycity.myservicerequest.MyServiceRequestFragment");
        RecyclerView openList = open.requireView().findViewById(ViewIds.recyclerMyServiceRequest);
        RecyclerView closedList = closed.requireView().findViewById(ViewIds.recyclerMyServiceRequest);
        // Both lists load in the background, so the test waits until each adapter exists and holds
        // its single row before asserting the counts.
        await(() -> openList.getAdapter() != null && openList.getAdapter().getItemCount() == 1
                && closedList.getAdapter() != null && closedList.getAdapter().getItemCount() == 1);
        assertEquals(1, openList.getAdapter().getItemCount());
        assertEquals(1, closedList.getAdapter().getItemCount());

        // the open request opens its details, which the server answers for that number
        StartedApp.tap(openList, "12 Main St");
        assertEquals(R.id.myServiceRequestDetailsFragment, destination(home));
        Fragment details = current(home);
        // The details load asynchronously; waiting until the request number shows on screen
        // confirms the server answered for that request.
        await(() -> StartedApp.find(details.requireView(), "SR-1") != null);
        assertTrue(StartedApp.find(details.requireView(), "SR-1") != null);
    }

    @Test
    public void endedSessionShowsTheSessionTimeoutDialog() throws Exception {
        signIn();
        // startHome hands back the activity controller rather than the activity, so the test can
        // recreate the screen.
        ActivityController<HomeActivity> screen = StartedApp.startHome();
        screen.recreate(); // a rotation: the home screen is made anew
        HomeActivity home = screen.get();
        // Letting the recreated screen settle first means the revocation below takes effect on the
        // tap, not during start-up.
        StartedApp.idle(10);
        server.auth().revokeAll(); // the server no longer knows the token nor its refresh token
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "My Service Requests");
        // Waits until the newest dialog is showing and its window's decor view contains the
        // timeout text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartedApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Session timeout") != null);
        StartedApp.idle(10);
        // only screens on show answer: not the finished splash screen nor the home screen before the rotation
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> owner(d).isDestroyed()).count());
    }

    /**
     * Unwraps the dialog's context through ContextWrapper base contexts until it reaches an
     * Activity, the screen that owns the dialog; every context on the way must be a
     * ContextWrapper, or the cast throws.
     */
    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Test
    public void directoryListsItsEntriesWhichOpen() throws Exception {
        HomeActivity home = StartedApp.start();
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Service Directory");
        assertEquals(R.id.srDirectoryFragment, destination(home));
        Fragment directory = current(home);

        RecyclerView list = directory.requireView().findViewById(ViewIds.recyclerSrDirectory);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the local server's directory holds three entries
        assertEquals(3, list.getAdapter().getItemCount());
        // Laying out the list creates its row views, so find can match the titles inside them.
        StartedApp.layout(list);
        for (String title : new String[]{"Animal services", "Bulky item pickup", "Potholes and street repair"}) {
            assertTrue(title + " is not listed", StartedApp.find(list, title) != null);
        }

        // an entry without a request type opens its page, with no create-request button
        StartedApp.tap(list, "Animal services");
        assertEquals(R.id.SRDWebViewFragment, destination(home));
        View page = current(home).requireView();
        await(() -> shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl();
        // The page URL is the server's path for blog 2 with blogId=2 repeated as a query
        // parameter, then a language parameter whose value is not fixed, and a token parameter; so
        // only the prefix and the token's presence are checked.
        assertTrue(url, url.startsWith(server.url("blogs/2") + "?blogId=2&language=") && url.contains("&token="));
        assertEquals(View.GONE, page.findViewById(ViewIds.btnCreateSr).getVisibility());

        // an entry of a request type offers to create one
        home.onBackPressed();
        StartedApp.idle(10);
        // After going back, the list is looked up again from the current fragment instead of
        // reusing the earlier reference, because the directory's view on show may be a new one.
        RecyclerView again = current(home).requireView().findViewById(ViewIds.recyclerSrDirectory);
        // Layout runs inside the wait because the rows appear only once the reloaded data has been
        // bound.
        await(() -> {
            StartedApp.layout(again);
            return StartedApp.find(again, "Bulky item pickup") != null;
        });
        StartedApp.tap(again, "Bulky item pickup");
        View bulky = current(home).requireView();
        await(() -> shadowOf((WebView) bulky.findViewById(ViewIds.webView)).getLastLoadedUrl() != null);
        // For this entry only the path of blog 1 is checked; the button's visibility is what tells
        // the two kinds of entry apart.
        assertTrue(shadowOf((WebView) bulky.findViewById(ViewIds.webView)).getLastLoadedUrl().startsWith(server.url("blogs/1")));
        assertEquals(View.VISIBLE, bulky.findViewById(ViewIds.btnCreateSr).getVisibility());
    }

    /**
     * Sends the app's OAuth password grant straight through OkHttp, with Basic client credentials
     * and a form body, and passes the parsed token to AuthManager; a failed grant fails the test
     * at the isSuccessful check.
     */
    private static void signIn() throws Exception {
        Request request = new Request.Builder().url(server.url("oauth/token"))
                .header("Authorization", AuthService.basicHeader(CLIENT, SECRET))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", EMAIL)
                        .add("password", PASSWORD).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
            AuthManager.instance.signIn(EMAIL, new Gson().fromJson(response.body().string(), Token.class));
        }
        // the account row that the sign-in's account fetch stores
        ServiceRequestEntity user = new ServiceRequestEntity();
        // The entity's fields carry the account: status and ward both hold the user's email, the
        // request number holds the first name and the image URL holds the value APP.
        user.setStatus(EMAIL);
        user.setWard(EMAIL);
        user.setServiceRequestNo("Ana");
        user.setImageUrl("APP");
        AuthDatabaseHolder.saveUserInfo(user);
    }

    /**
     * Returns the first child fragment of the host whose runtime class name matches exactly; when
     * none matches it fails the test and lists the fragments it did find.
     */
    private static Fragment child(Fragment host, String className) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(className)) {
                return f;
            }
        }
        throw new AssertionError("no " + className + " in " + host.getChildFragmentManager().getFragments());
    }

    /**
     * Builds one request record in the back end's JSON shape by joining strings, with the case
     * state deciding the tab; the values are spliced in as given, so they must be free of quotes
     * and backslashes.
     */
    private static JsonObject sr(String id, String type, String state, String address) {
        return JsonParser.parseString("{\"caseId\":\"" + id + "\",\"caseType\":\"" + type + "\",\"caseCurState\":\""
                + state + "\",\"caseCreatedDate\":\"2026-12-01T10:00:00.000+0000\",\"address\":\"" + address
                + "\",\"mediaData\":[],\"category\":\"Streets\"}").getAsJsonObject();
    }
}
