package com.welmelio.mycity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.welmelio.mycity.ViewIds;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-in user's screens in the app as started from MyCityApplication (the manifest's
 * application) against the local back end: the "my service requests" host lists the user's open
 * requests in the open tab and the closed one in the other; the city service directory lists its
 * entries. Runs once the start (MyCityApplication with its AppComponent) and these screens are in
 * the build; the classes are looked up by name until then.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "Secret#123";
    private static final String CLIENT = "mycity-app";
    private static final String SECRET = "mycity-secret";

    private static BackendServer server;
    private static MineBackend mine;

    @BeforeClass
    public static void startBackend() throws Exception {
        Assume.assumeTrue("the start and the screens are not in the build yet",
                load("com.welmelio.mycity.MyCityApplication") != null
                        && load("com.welmelio.mycity.myservicerequest.MyServiceRequestHostFragment") != null
                        && load("com.welmelio.mycity.srdirectory.SrDirectoryFragment") != null);
        server = BackendServer.startAll();
        // this test's instance answers the "my requests" endpoints, so it can hold the user's requests
        mine = new MineBackend();
        mine.install(server);
        server.auth().addClient(CLIENT, SECRET);
        server.auth().addUser(EMAIL, PASSWORD);
        mine.addProfile(EMAIL, "Ana", "Diaz");
        mine.addServiceRequest(EMAIL, sr("SR-1", "Pothole", "Open", "12 Main St"));
        mine.addServiceRequest(EMAIL, sr("SR-2", "Graffiti", "Closed", "3 Elm St"));
        mine.addServiceRequest("someone@else.org", sr("SR-9", "Noise", "Open", "9 Oak St"));
        System.setProperty("mycity.baseUrl", server.url(""));
        System.setProperty("mycity.mapsUrl", server.url(""));
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Before
    public void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * FileProvider keeps its path roots in a static cache, while each Robolectric test has its own
     * files folder: the next application start (its notification channel asks for the tune's Uri)
     * must not find the roots of this test's folder.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void openTabListsTheUsersOpenRequestsAndClosedTabTheClosedOne() throws Exception {
        signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment host = show(activity, "com.welmelio.mycity.myservicerequest.MyServiceRequestHostFragment");

        Fragment open = child(host, "com.welmelio.mycity.myservicerequest.MyServiceRequestFragment2");
        Fragment closed = child(host, "com.welmelio.mycity.myservicerequest.MyServiceRequestFragment");
        RecyclerView openList = open.requireView().findViewById(ViewIds.recyclerMyServiceRequest);
        RecyclerView closedList = closed.requireView().findViewById(ViewIds.recyclerMyServiceRequest);
        await(() -> openList.getAdapter() != null && openList.getAdapter().getItemCount() == 1
                && closedList.getAdapter() != null && closedList.getAdapter().getItemCount() == 1);
        assertEquals(1, openList.getAdapter().getItemCount());
        assertEquals(1, closedList.getAdapter().getItemCount());
    }

    @Test
    public void directoryListsItsEntries() throws Exception {
        signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment directory = show(activity, "com.welmelio.mycity.srdirectory.SrDirectoryFragment");

        RecyclerView list = directory.requireView().findViewById(ViewIds.recyclerSrDirectory);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the local server's directory holds three entries
        assertEquals(3, list.getAdapter().getItemCount());
    }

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
    }

    private static Fragment show(AppCompatActivity activity, String className) throws Exception {
        Fragment fragment = (Fragment) load(className).getConstructor().newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static Fragment child(Fragment host, String className) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(className)) {
                return f;
            }
        }
        throw new AssertionError("no " + className + " in " + host.getChildFragmentManager().getFragments());
    }

    /** Lets the main looper run the answers of the background calls until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static JsonObject sr(String id, String type, String state, String address) {
        return JsonParser.parseString("{\"caseId\":\"" + id + "\",\"caseType\":\"" + type + "\",\"caseCurState\":\""
                + state + "\",\"caseCreatedDate\":\"2026-12-01T10:00:00.000+0000\",\"address\":\"" + address
                + "\",\"mediaData\":[],\"category\":\"Streets\"}").getAsJsonObject();
    }
}
