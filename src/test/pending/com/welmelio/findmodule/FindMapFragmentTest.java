package com.welmelio.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.welmelio.findmodule.config.FindConfig;
import com.welmelio.stubs.find.PlacesServer;
import com.welmelio.stubs.find.StandInMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** The Find map against the local Places/Geocoding server and the stand-in map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {StandInMap.ShadowMapView.class, StandInMap.ShadowGoogleApiAvailability.class},
        instrumentedPackages = {"com.google.android.gms.maps", "com.google.android.gms.common"})
public class FindMapFragmentTest {
    private MockWebServer server;
    private AppCompatActivity activity;
    private FindMapFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new PlacesServer()
                .addPlace("Central Station", "251 E 6th St", "police", 34.0440, -118.2470)
                .addPlace("Hollenbeck Station", "2111 E 1st St", "police", 34.0446, -118.2130)
                .addPlace("Van Nuys Station", "6240 Sylmar Ave", "police", 34.1840, -118.4480)
                .addPlace("Central Library", "630 W 5th St", "library", 34.0505, -118.2551)
                .addAddress("200 N Spring St, Los Angeles, CA 90012, USA", 34.0537, -118.2427)
                .addAddress("100 Main St, Los Angeles, CA 90012, USA", 34.0510, -118.2440)
                .addAddress("100 Main St, Santa Monica, CA 90401, USA", 34.0100, -118.4900));
        server.start();
        String base = server.url("/").toString();
        FindModuleHolder.INSTANCE.initialize(new LocalConfig(base), new AppMessageProvider() {
            @Override
            public RemoteAppMessage getAppMessage(int code) {
                return new RemoteAppMessage(code, "Message " + code, "Text of message " + code);
            }
        }, null);
        Application app = RuntimeEnvironment.getApplication();
        NetworkManager.instance.init((ErrorDetails) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ErrorDetails.class}, (p, m, a) -> m.getName().equals("getContext") ? app
                        : m.getName().equals("getCause") ? (app.network.util.ErrorCause) () -> app : null), null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        fragment = new FindMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> StandInMap.current() != null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void addressSearchPlotsTheAddressAndThePoliceStationsNearIt() throws Exception {
        search("Spring St");
        waitFor(() -> titles().size() == 3);
        assertEquals("200 N Spring St, Los Angeles, CA 90012, USA", editAddress().getText().toString());
        List<String> titles = titles();
        assertTrue(titles.toString(), titles.contains("200 N Spring St, Los Angeles, CA 90012, USA"));
        assertTrue(titles.contains("Central Station"));
        assertTrue(titles.contains("Hollenbeck Station"));
        assertEquals(14f, StandInMap.current().camera().zoom, 0f);
        // each place marker gets its category icon from the server
        waitFor(() -> StandInMap.current().markers().stream().filter(m -> m.icon() instanceof android.graphics.Bitmap).count() == 2);
    }

    @Test
    public void anotherCategoryShowsThatCategorysPlaces() throws Exception {
        search("Spring St");
        waitFor(() -> titles().size() == 3);
        fragment.requireView().findViewById(R.id.fabFilter).performClick();
        RecyclerView list = fragment.requireView().findViewById(R.id.listFilterCategories);
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filterCategoryView).performClick();
        fragment.requireView().findViewById(R.id.textDone).performClick();
        waitFor(() -> titles().contains("Central Library"));
        assertEquals(2, titles().size());
    }

    @Test
    public void addressSearchOutcomes() throws Exception {
        search("");
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(empty);
        empty.dismiss();

        search("Nowhere Rd");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Text of message 1050", ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        none.dismiss();

        search("100 Main St");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, list.getListView().getAdapter().getCount());
        shadowOf(list.getListView()).performItemClick(1);
        waitFor(() -> titles().contains("100 Main St, Santa Monica, CA 90401, USA"));
    }

    @Test
    public void tappingAPlaceShowsNameVicinityAndDistance() throws Exception {
        search("Spring St");
        waitFor(() -> titles().size() == 3);
        StandInMap.MarkerState place = null;
        for (StandInMap.MarkerState m : StandInMap.current().markers()) {
            if ("Central Station".equals(m.title())) place = m;
        }
        StandInMap.current().click(place);
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Central Station", ((TextView) sheet.findViewById(R.id.textPlaceName)).getText().toString());
        assertEquals("251 E 6th St", ((TextView) sheet.findViewById(R.id.textPlaceAddress)).getText().toString());
        assertEquals("0.71 miles", ((TextView) sheet.findViewById(R.id.textDistanceToSelectedPlace)).getText().toString());
    }

    private EditText editAddress() {
        return fragment.requireView().findViewById(R.id.editAddress);
    }

    private void search(String address) {
        editAddress().setText(address);
        fragment.requireView().findViewById(R.id.btnFind).performClick();
        idle();
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (StandInMap.MarkerState m : StandInMap.current().markers()) titles.add(m.title());
        return titles;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** FindConfig pointing both services at the local server. */
    private static final class LocalConfig implements FindConfig {
        private final String base;

        LocalConfig(String base) { this.base = base; }

        @Override public String getApiKey() { return "test-key"; }
        @Override public String getPlacesUrl() { return base; }
        @Override public String getGeocodeUrl() { return base + "maps/api/"; }
        @Override public String getBaseUrl() { return base; }
        @Override public String getDefaultPlaceType() { return "police"; }
    }
}
