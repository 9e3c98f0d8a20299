/*
 * Drives the whole guest pothole report through the real screens under Robolectric, against a
 * local BackendServer with the SR stub module installed. The static server and module are shared
 * by every test in the class, and the test seeds the store before the flow so that the duplicate
 * search has a hit. The private helpers read the current fragment's view and navigation
 * destination through StartedApp. potholeAtSpringStreet runs twice, before and after the submit,
 * so its second run sees both the seeded request and the new one.
 */
package com.welmelio.mycity.sr;

import static com.welmelio.mycity.start.StartedApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.find.StandInMap;
import com.welmelio.stubs.sr.SrModule;
import com.welmelio.stubs.sr.SrStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * From the app's start, as a guest: the home item "Create Request" opens the request types; the
 * user picks "Pothole" under "Streets", finds the location by address (the map is the stand-in
 * StandInMap), is shown the request the server already holds at that spot, answers the template
 * (a required answer left empty is refused first), gives contact details (an invalid e-mail is
 * refused first), adds two photos picked from the gallery and a comment, and submits: the submitted
 * screen shows the number the server stored the request under. A second pothole at that spot then
 * lists both requests, and the one just sent opens with its date, comment and photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.PlayServicesPresent.class, StandInMap.ShadowMapView.class},
        instrumentedPackages = {"com.google.android.gms.maps"})
public class CreateRequestFromStartTest {

    // The full formatted form the location screen shows after it geocodes the street-only input;
    // the request summary and the stored request are both compared against it.
    private static final String ADDRESS = "200 N Spring St, Los Angeles, CA, USA";
    // One server and one SR module serve every test in the class: created in startBackend and shut
    // down in stopBackend.
    private static BackendServer server;
    private static SrModule sr;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // The SR module is installed on the running server before any test, so request-type,
        // duplicate, details and submit calls are answered; its backend.store is what the
        // assertions read.
        sr = new SrModule();
        sr.install(server);
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after each test, so the next test starts with StartedApp's file-provider roots
        // forgotten.
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // Shut down once, after the last test of the class has run.
        server.shutdown();
    }

    @Test
    public void guestCreatesARequestThatTheServerStores() throws Exception {
        // someone reported a pothole at 200 N Spring St before
        SrStore.StoredRequest earlier = sr.backend.store.add(JsonParser.parseString("{\"serviceRequestType\":\"T10\","
                + "\"GISData\":{\"srAddress\":\"200 N Spring St\",\"latitude\":34.0537,\"longitude\":-118.2428},"
                + "\"serviceSpecificData\":[{\"where\":\"Left lane\"},{\"size\":\"L\"}]}").getAsJsonObject(),
                new ArrayList<>(), "2026-12-01T10:00:00.000-0800");
        // Camera and storage permissions are granted before the app starts, so the photo step in
        // pickPhoto goes straight to its options dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity home = StartedApp.start();
        // the request already at that spot
        RecyclerView duplicates = potholeAtSpringStreet(home);
        // The seeded request must be a row of the duplicate list, found by its srNumber, which
        // proves the duplicate search reached the store.
        assertNotNull(StartedApp.find(duplicates, earlier.srNumber));
        // its details, and its answers on the template's web page
        StartedApp.tap(duplicates, earlier.srNumber);
        // Both conditions are awaited because the answers link, textSrDetails, has to be visible
        // before it is clicked.
        await(() -> at(home, R.id.duplicateSrDetailsFragment)
                && screen(home).findViewById(R.id.textSrDetails).getVisibility() == View.VISIBLE);
        screen(home).findViewById(R.id.textSrDetails).performClick();
        await(() -> at(home, R.id.duplicateSRSpecificDetails));
        String page = shadowOf((android.webkit.WebView) screen(home).findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view must have loaded the details-template URL followed by a query string, so
        // the prefix is checked together with the "?".
        assertTrue(page, page.startsWith(com.welmelio.mycity.config.RestConstants.getUrlSrDetailsTemplate() + "?"));
        // Two navigateUp calls back out of the web page and then the details screen, returning to
        // the duplicate list.
        Navigation.findNavController(home, R.id.nav_host_fragment).navigateUp();
        Navigation.findNavController(home, R.id.nav_host_fragment).navigateUp();
        await(() -> at(home, R.id.duplicateSRListFragment));
        // Continue moves past the duplicates to the request summary, whose location text must be
        // the full formatted ADDRESS.
        screen(home).findViewById(R.id.btnContinue).performClick();
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        assertEquals(ADDRESS, ((TextView) screen(home).findViewById(R.id.textLocation)).getText().toString());

        // the template: the required answers left empty are refused
        screen(home).findViewById(R.id.btnAddDetails).performClick();
        await(() -> at(home, R.id.serviceRequestDetailsFragment));
        // Waits for the template's "Small" option to render, so that the form is built before it
        // is submitted empty.
        await(() -> StartedApp.find(screen(home), "Small") != null);
        // Clearing the shadow dialogs makes getLatestDialog return only the dialog raised by this
        // click.
        ShadowDialog.reset();
        screen(home).findViewById(R.id.btnAdd).performClick();
        // Lets the work posted by the click run before the dialog is read.
        StartedApp.idle(2);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal != null && refusal.isShowing());
        assertEquals(home.getString(R.string.srdetails_common_lable_all_mandatory_fields),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.dismiss();
        // After the refusal is dismissed the user stays on the details screen, so the answers can
        // be filled in.
        assertTrue(at(home, R.id.serviceRequestDetailsFragment));
        ((EditText) screen(home).findViewById(R.id.etEditText)).setText("Middle lane");
        ((RadioButton) StartedApp.find(screen(home), "Small")).performClick();
        // Lets the radio selection settle before Add; with both answers given, Add returns to the
        // summary.
        StartedApp.idle(2);
        screen(home).findViewById(R.id.btnAdd).performClick();
        await(() -> at(home, R.id.serviceRequestTypeFragment));

        // contact: an invalid e-mail is refused
        screen(home).findViewById(R.id.btnAddContactInfo).performClick();
        await(() -> at(home, R.id.serviceRequestContactInfoFragment));
        ((EditText) screen(home).findViewById(R.id.editSrEmail)).setText("ana@example");
        ((EditText) screen(home).findViewById(R.id.editSrFirstName)).setText("Ana");
        ((EditText) screen(home).findViewById(R.id.editSrLastName)).setText("Diaz");
        // An e-mail with nothing after the domain name is refused: the screen stays put and the
        // e-mail field carries an error.
        screen(home).findViewById(R.id.btnDoneSrContactInfo).performClick();
        StartedApp.idle(2);
        assertTrue(at(home, R.id.serviceRequestContactInfoFragment));
        String invalidEmail = new AppMessageProvider().getAppMessage(ViewTypes.invalidEmailKey).getTitle();
        // Guards against a pass by an empty title matching an empty error.
        assertFalse(invalidEmail.isEmpty());
        // The field's error must be the title of the app message under invalidEmailKey.
        assertEquals(invalidEmail, String.valueOf(((TextInputLayout) screen(home).findViewById(R.id.tilSrEmail)).getError()));
        ((EditText) screen(home).findViewById(R.id.editSrEmail)).setText("ana@example.com");
        screen(home).findViewById(R.id.btnDoneSrContactInfo).performClick();
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        // The summary's contact text must show the corrected e-mail.
        assertTrue(((TextView) screen(home).findViewById(R.id.textContactInfo)).getText().toString().contains("ana@example.com"));

        // two photos from the gallery, and a comment
        screen(home).findViewById(R.id.btnAddPhoto).performClick();
        // Slots 0 and 1 are filled in order; the third byte of each picked file is its slot index,
        // so the stored photos can be told apart.
        pickPhoto(home, 0);
        pickPhoto(home, 1);
        ((EditText) screen(home).findViewById(R.id.textComments)).setText("Deep hole by the curb");

        screen(home).findViewById(R.id.btnSubmit).performClick();
        await(() -> at(home, R.id.serviceRequestSubmittedFragment));
        // Index 1, because the seeded request is entry 0 in the store.
        SrStore.StoredRequest stored = sr.backend.store.requests().get(1);
        String shown = ((TextView) screen(home).findViewById(R.id.textSubmitSrNo)).getText().toString();
        assertTrue(shown, shown.contains(stored.srNumber));
        assertEquals("T10", stored.typeId());
        assertEquals(ADDRESS, stored.address());
        assertEquals(2, stored.photos.size());
        // The second stored photo equals the bytes pickPhoto wrote for slot 1.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, 1}, stored.photos.get(1));
        JsonObject sent = stored.serviceRequest;
        assertEquals("ana@example.com", sent.get("emailId").getAsString());
        // The typed answer travels inside serviceSpecificData.
        assertTrue(sent.get("serviceSpecificData").toString(), sent.get("serviceSpecificData").toString().contains("Middle lane"));

        // a second pothole at the same spot lists both requests; the one just sent opens with its
        // date, comment, photos (fetched from the server) and the link to its answers
        screen(home).findViewById(R.id.btnHome).performClick();
        // Layout is forced on each poll so the home items are bound before "Create Request" is
        // searched for.
        await(() -> {
            StartedApp.layout(screen(home));
            return at(home, R.id.homeFragment) && StartedApp.find(screen(home), "Create Request") != null;
        });
        duplicates = potholeAtSpringStreet(home);
        // Two rows: the seeded request and the one just submitted.
        assertEquals(2, duplicates.getChildCount());
        StartedApp.tap(duplicates, stored.srNumber);
        // A non-empty comment shows that the details of the new request have been fetched.
        await(() -> at(home, R.id.duplicateSrDetailsFragment) && !text(home, R.id.textComments).isEmpty());
        // The submitted date is shown as MM-dd-yyyy and must equal today's date, since the request
        // was made during this test.
        assertEquals(new java.text.SimpleDateFormat("MM-dd-yyyy").format(new java.util.Date()), text(home, R.id.textSrSubmittedDate));
        assertEquals("Deep hole by the curb", text(home, R.id.textComments));
        assertEquals(View.VISIBLE, screen(home).findViewById(R.id.textSrDetails).getVisibility());
        assertFalse(text(home, R.id.textSrDetails).isEmpty());
        androidx.viewpager.widget.ViewPager photos = screen(home).findViewById(R.id.pagerPhotos);
        // The photo pager holds one page for each of the two uploaded photos.
        assertEquals(2, photos.getAdapter().getCount());
        StartedApp.layout(screen(home));
        // Once laid out, the pager fetches the first photo, so the server must receive a request
        // whose path ends in /media/<srNumber>/0.
        await(() -> server.received().stream().anyMatch(r -> r.getPath().endsWith("/media/" + stored.srNumber + "/0")));
    }

    /** From the home screen: Create Request, Streets/Pothole, located by address, to the duplicates found there. */
    private static RecyclerView potholeAtSpringStreet(HomeActivity home) throws Exception {
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Create Request");
        await(() -> at(home, R.id.sRTypesListFragment));
        RecyclerView types = screen(home).findViewById(R.id.allSRList);
        // The type list is laid out so its rows exist for find and tap.
        StartedApp.layout(types);
        // The Streets group must be listed before Pothole is tapped.
        assertNotNull(StartedApp.find(types, "Streets"));
        StartedApp.tap(types, "Pothole");
        await(() -> at(home, R.id.serviceRequestTypeFragment));
        screen(home).findViewById(R.id.btnAddLocationLocation).performClick();
        await(() -> at(home, R.id.serviceRequestLocationFragment));
        ((EditText) screen(home).findViewById(R.id.editAddress)).setText("200 N Spring St");
        screen(home).findViewById(R.id.btnFind).performClick();
        await(() -> StandInMap.current() != null && StandInMap.current().markers().size() == 1
                && StandInMap.current().markers().get(0).position().latitude == 34.0537);
        screen(home).findViewById(R.id.btnDone).performClick();
        await(() -> at(home, R.id.duplicateSRListFragment));
        RecyclerView duplicates = screen(home).findViewById(R.id.recyclerDuplicateSR);
        // Laid out so the caller can find and tap rows and count children.
        StartedApp.layout(duplicates);
        return duplicates;
    }

    private static String text(HomeActivity home, int id) {
        // Casts to TextView, so the id must name a text view on the current screen.
        return ((TextView) screen(home).findViewById(id)).getText().toString();
    }

    /** Taps the photo slot, chooses the gallery and hands back a picked image as the host would. */
    private static void pickPhoto(HomeActivity home, int slot) throws Exception {
        RecyclerView photos = screen(home).findViewById(R.id.srPhotoViewPager);
        StartedApp.layout(photos);
        // Clears earlier dialogs so the options dialog read below is the one this tap opened.
        ShadowDialog.reset();
        // The slot's view holder exists only once the photo list has been laid out, hence the
        // layout call above.
        photos.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.imgSrPhoto).performClick();
        StartedApp.idle(2);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the options list picks an existing image rather than taking a new one.
        shadowOf(options.getListView()).performItemClick(1); // "Use existing"
        StartedApp.idle(2);
        // The app's chooser intent, which it started for a result; without it there is nothing to
        // answer.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(chooser);
        File picked = File.createTempFile("picked", ".jpg");
        // Three bytes: two fixed bytes followed by the slot index, e.g. slot 1 gives FF D8 01.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) slot});
        // Delivers RESULT_OK with the temp file's URI, answering the chooser intent the way a
        // gallery would.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StartedApp.idle(2);
    }

    private static boolean at(HomeActivity home, int destination) {
        // Compares the id of the navigation destination StartedApp reports with the expected one.
        return StartedApp.destination(home) == destination;
    }

    private static View screen(HomeActivity home) {
        // The root view of the fragment StartedApp reports as current; requireView throws if that
        // fragment has no view.
        return StartedApp.current(home).requireView();
    }
}
