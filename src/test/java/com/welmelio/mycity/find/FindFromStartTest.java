/*
 * Drives the Find feature end to end from app start against a local backend that answers Places
 * and address lookups. A granted location permission and a simulated GPS fix supply the position.
 * The test first waits for the default category's markers, then switches the filter to the second
 * category, opens a marker's detail sheet and runs four address searches. The helpers share state
 * through Robolectric's static dialog record and the map object the test reads markers from:
 * search resets the dialog record before each query, so waitForDialog sees only dialogs raised by
 * that query.
 */
package com.welmelio.mycity.find;

import static com.welmelio.mycity.start.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.findmodule.FindModuleHolder;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.find.PlacesServer;
import com.welmelio.stubs.find.StandInLocation;
import com.welmelio.stubs.find.StandInMap;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the app's start: the home item "Find" opens the map, which finds the police stations near
 * the device's position (location permission granted, GPS fix) on the backend's Places server;
 * then another category, a tapped place's details, and address searches. Play services' map and
 * fused location are the stand-ins StandInMap and StandInLocation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.PlayServicesPresent.class, StandInMap.ShadowMapView.class, StandInLocation.class},
        instrumentedPackages = {"com.google.android.gms.maps", "com.google.android.gms.location"})
public class FindFromStartTest {

    // Shared by all tests in the class; it is started once before them and shut down once after
    // them.
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // Three police stations, one library and three addresses. Two of the addresses share "100
        // Main St", so that query has several matches.
        new PlacesServer()
                .addPlace("Central Station", "251 E 6th St", "police", 34.0440, -118.2470)
                .addPlace("Hollenbeck Station", "2111 E 1st St", "police", 34.0446, -118.2130)
                .addPlace("Van Nuys Station", "6240 Sylmar Ave", "police", 34.1840, -118.4480)
                .addPlace("Central Library", "630 W 5th St", "library", 34.0505, -118.2551)
                .addAddress("200 N Spring St, Los Angeles, CA 90012, USA", 34.0537, -118.2427)
                .addAddress("100 Main St, Los Angeles, CA 90012, USA", 34.0510, -118.2440)
                .addAddress("100 Main St, Santa Monica, CA 90401, USA", 34.0100, -118.4900)
                .install(server);
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after each test, so every app start begins without FileProvider roots left over
        // from an earlier one.
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.shutdown();
    }

    @Test
    public void findOpensTheMapOfNearbyPlaces() throws Exception {
        // Both location permissions are granted before the app starts, so the map screen can read
        // the position without any permission prompt in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.0522);
        here.setLongitude(-118.2437);
        // A current timestamp keeps the fix recent; the network provider is enabled as well before
        // the fix is simulated.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        HomeActivity home = StartedApp.start();
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Find");
        // Tapping "Find" on the home screen must land on the map fragment of the navigation graph.
        assertEquals(R.id.findMapFragment, nav.getCurrentDestination().getId());

        // the device's position, then the police stations (default category) within the radius
        await(() -> titles().size() == 3);
        // The camera is expected on the device's own latitude, with a tolerance of 1e-9 degrees.
        assertEquals(here.getLatitude(), StandInMap.current().camera().target.latitude, 1e-9);
        assertTrue(titles().toString(), titles().containsAll(List.of("Central Station", "Hollenbeck Station")));

        // another category in the filter: Libraries
        home.findViewById(R.id.fabFilter).performClick();
        // Idling lets the filter sheet appear, and the layout pass creates the row view holders
        // that are clicked next.
        StartedApp.idle(5);
        RecyclerView list = home.findViewById(R.id.listFilterCategories);
        StartedApp.layout(list);
        // Adapter position 1 is the second category row; the await below confirms that it selects
        // the library category.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filterCategoryView).performClick();
        home.findViewById(R.id.textDone).performClick();
        await(() -> titles().contains("Central Library"));
        // After the switch, two markers remain: the library and one other that this test does not
        // name.
        assertEquals(2, titles().size());

        // tapping the place: its name, vicinity and distance in miles
        for (StandInMap.MarkerState m : StandInMap.current().markers()) {
            if ("Central Library".equals(m.title())) {
                StandInMap.current().click(m);
            }
        }
        StartedApp.idle(2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Central Library", ((TextView) sheet.findViewById(R.id.textPlaceName)).getText().toString());
        assertEquals("630 W 5th St", ((TextView) sheet.findViewById(R.id.textPlaceAddress)).getText().toString());
        // Fix (34.0522, -118.2437) to library (34.0505, -118.2551): dlat 0.0017 degrees is about
        // 0.19 km, and dlon 0.0114 degrees times cos 34.05 is about 1.05 km. The distance is about
        // 1.07 km, or 0.66 miles.
        assertEquals("0.66 miles", ((TextView) sheet.findViewById(R.id.textDistanceToSelectedPlace)).getText().toString());
        sheet.dismiss();

        // address search: one match moves there, several offer a list, none and empty say so
        search(home, "Spring St");
        // A single match adds a marker titled with the full address and moves the camera to its
        // latitude.
        await(() -> titles().contains("200 N Spring St, Los Angeles, CA 90012, USA"));
        assertEquals(34.0537, StandInMap.current().camera().target.latitude, 1e-9);

        search(home, "100 Main St");
        // "100 Main St" matches two addresses, so a list dialog appears; clicking item 1 picks the
        // second, the Santa Monica address.
        AlertDialog choices = (AlertDialog) waitForDialog();
        assertEquals(2, choices.getListView().getAdapter().getCount());
        shadowOf(choices.getListView()).performItemClick(1);
        await(() -> titles().contains("100 Main St, Santa Monica, CA 90401, USA"));

        search(home, "Nowhere Rd");
        AlertDialog none = (AlertDialog) waitForDialog();
        // The no-match dialog shows app message 1050 from the find module's message provider, so
        // the text follows that provider.
        assertEquals(FindModuleHolder.INSTANCE.getAppMessageProvider().getAppMessage(1050).getMessage(),
                ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        none.dismiss();

        search(home, "");
        // An empty query also shows a dialog. The check below confirms that no request with an
        // empty address parameter reached the backend.
        waitForDialog().dismiss();
        // This scans every request the backend received since the class started, not only the last
        // one.
        assertTrue(server.received().stream().noneMatch(r -> "".equals(r.getRequestUrl().queryParameter("address"))));
    }

    // Resetting the dialog record first makes getLatestDialog null until this search shows a
    // dialog, which waitForDialog relies on.
    private static void search(HomeActivity home, String address) throws InterruptedException {
        ShadowDialog.reset();
        ((EditText) home.findViewById(R.id.editAddress)).setText(address);
        home.findViewById(R.id.btnFind).performClick();
        // Idling two rounds lets the click's work reach the main looper before the caller waits.
        StartedApp.idle(2);
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // Waits until a dialog exists and is showing. A dialog created but not yet shown does not
        // count.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // Reads the markers anew on each call, so the awaits above see markers added after they began
    // waiting.
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (StandInMap.MarkerState m : StandInMap.current().markers()) {
            titles.add(m.title());
        }
        return titles;
    }
}
