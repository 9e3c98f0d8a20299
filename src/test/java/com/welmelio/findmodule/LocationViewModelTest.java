package com.welmelio.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.welmelio.findmodule.config.FindConfig;
import com.welmelio.findmodule.location.LocationViewModel;
import com.welmelio.findmodule.pojo.GooglePlace;
import com.welmelio.stubs.find.PlacesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** The find view model's Places and Geocoding calls against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationViewModelTest {
    private MockWebServer server;
    private LocationViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new PlacesServer()
                .addPlace("Central Station", "251 E 6th St", "police", 34.0440, -118.2470)
                .addPlace("Van Nuys Station", "6240 Sylmar Ave", "police", 34.1840, -118.4480)
                .addPlace("Central Library", "630 W 5th St", "library", 34.0505, -118.2551)
                .addAddress("200 N Spring St, Los Angeles, CA 90012, USA", 34.0537, -118.2427)
                .addAddress("100 Main St, Los Angeles, CA 90012, USA", 34.0510, -118.2440)
                .addAddress("100 Main St, Santa Monica, CA 90401, USA", 34.0100, -118.4900));
        server.start();
        String base = server.url("/").toString();
        FindModuleHolder.INSTANCE.initialize(new FindConfig() {
            @Override public String getApiKey() { return "test-key"; }
            @Override public String getPlacesUrl() { return base; }
            @Override public String getGeocodeUrl() { return base + "maps/api/"; }
            @Override public String getBaseUrl() { return base; }
            @Override public String getDefaultPlaceType() { return "police"; }
        }, new AppMessageProvider() {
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
        viewModel = new LocationViewModel(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void nearbySearchGivesThePlacesOfTheTypeWithinTheRadius() throws Exception {
        viewModel.searchPlacesNearby("-118.2427", "34.0537", "police");
        waitFor(() -> viewModel.getSuccess().getValue() != null);
        assertEquals(Boolean.TRUE, viewModel.getSuccess().getValue());
        List<String> names = new ArrayList<>();
        for (GooglePlace place : viewModel.getPlacesResponse().getValue().getResults()) {
            names.add(place.getName());
            assertTrue(place.getIcon().startsWith(server.url("/icons/").toString()));
        }
        assertEquals(List.of("Central Station"), names);
        assertTrue(server.takeRequest().getPath().contains("location=34.0537%2C-118.2427"));
    }

    @Test
    public void geocodingGivesAMessageALocationOrAListToChooseFrom() throws Exception {
        viewModel.geocodeAddress("Nowhere Rd");
        waitFor(() -> viewModel.getAppMessage().getValue() != null);
        assertEquals(Integer.valueOf(1050), viewModel.getAppMessage().getValue().getAppMessageCode());

        viewModel.geocodeAddress("Spring St");
        waitFor(() -> viewModel.getLocationLiveData().getValue() != null);
        assertEquals("200 N Spring St, Los Angeles, CA 90012, USA", viewModel.getLocationLiveData().getValue().getAddress());
        assertEquals(34.0537, viewModel.getLocationLiveData().getValue().getLatitude(), 1e-9);

        viewModel.geocodeAddress("100 Main St");
        waitFor(() -> viewModel.getResults().getValue() != null);
        assertEquals(2, viewModel.getResults().getValue().size());
        viewModel.selectLocation(viewModel.getResults().getValue().get(1));
        assertEquals("100 Main St, Santa Monica, CA 90401, USA", viewModel.getLocationLiveData().getValue().getAddress());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
