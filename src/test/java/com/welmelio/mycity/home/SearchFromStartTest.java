/*
 * Drives the home search box from app start against a local backend where the search and the case
 * details share one request store. search types a word, fires the keyboard's search action and
 * returns the counts dialog. Tapping a kind there opens the results screen, where results waits
 * for the first page. Tapping a hit navigates to an article web view, a request's details or a
 * schedule number's details. The tests depend on the order of these steps: a tap only works on the
 * screen the previous step reached.
 */
package com.welmelio.mycity.home;

import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.start.StartedApp.current;
import static com.welmelio.mycity.start.StartedApp.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.home.HomeSearchEndpoints;
import com.welmelio.stubs.sr.SrBackend;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The home screen's search box from the app's start against the local search server: a word
 * shows the hit counts per kind, a kind lists its hits, and an article, a request number and a
 * schedule number each open; a word without hits says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SearchFromStartTest {
    /**
     * Set once for the whole class: the backend and the numbers the store assigns to the two
     * seeded requests.
     */
    private static BackendServer server;
    private static String srNumber;
    private static String untemplated;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        // the search and the case details answer from one store of submitted requests
        SrStore store = new SrStore();
        // The request module and the search both read the same store, so a hit's number opens the
        // same request's details.
        new SrModule(new SrBackend(store)).install(server);
        HomeSearchEndpoints search = new HomeSearchEndpoints(store);
        search.addFaq("F1", "How do I report a pothole?", "Create a service request of type Pothole.");
        search.addArticle("3", "Potholes and street repair", "How the city finds and fills potholes.", "T10");
        search.addSrType("T10", "Pothole", "A hole in the road surface");
        search.addProperty("5171-012-034", "200 N Spring St", "City of Los Angeles");
        search.install(server);
        // The address starts with 5171, so "5171" matches both requests as well as the schedule
        // number 5171-012-034.
        JsonObject sr = JsonParser.parseString("{\"serviceRequestType\":\"T10\",\"GISData\":{\"srAddress\":\"5171 W Pico Blvd\"}}")
                .getAsJsonObject();
        // These answers are what the details screen later shows under its template questions.
        sr.add("serviceSpecificData", JsonParser.parseString("[{\"where\":\"Left lane\"},{\"size\":\"L\"}]"));
        srNumber = store.add(sr, new ArrayList<>(), "2026-12-01T10:00:00.000-0800").srNumber;
        // a type without a template: its case has no template and no answers
        untemplated = store.add(JsonParser.parseString("{\"serviceRequestType\":\"T11\",\"GISData\":{\"srAddress\":\"5171 W Pico Blvd\"}}")
                .getAsJsonObject(), new ArrayList<>(), "2026-12-02T10:00:00.000-0800").srNumber;
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // The null check keeps shutdown from failing when backend startup threw before assigning
        // the server.
        if (server != null) {
            server.shutdown();
        }
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @Test
    public void wordShowsCountsPerKindAndAnArticleOpens() throws Exception {
        HomeActivity home = StartedApp.start();
        View counts = search(home, "pothole");
        assertNotNull(StartedApp.find(counts, "FAQs (1)"));
        assertNotNull(StartedApp.find(counts, "Service request number (1)"));
        assertNotNull(StartedApp.find(counts, "Service request types (1)"));
        // A kind with no hits has its row hidden, so the schedule number row is GONE for
        // "pothole".
        assertEquals(View.GONE, counts.findViewById(R.id.scheduleNumber).getVisibility());

        StartedApp.tap(counts, "Articles (1)");
        RecyclerView list = results(home, "pothole");
        assertEquals(1, list.getAdapter().getItemCount());
        StartedApp.tap(list, "Potholes and street repair");
        assertEquals(R.id.articleWebViewFragment, destination(home));
        WebView web = current(home).requireView().findViewById(ViewIds.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be the article's URL with blogId=3 appended and must contain a token
        // parameter.
        assertTrue(url, url.startsWith(server.url("kb/article/3") + "?blogId=3") && url.contains("token="));
    }

    @Test
    public void numberOpensARequestAndAScheduleNumber() throws Exception {
        // what the app's answer handlers throw (a device would crash on it)
        java.util.List<Throwable> thrown = new java.util.ArrayList<>();
        // RxJava sends errors that no subscriber received to this handler. Collecting them here
        // lets the assertion below catch a failure that a device would crash on.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(thrown::add);
        HomeActivity home = StartedApp.start();
        View counts = search(home, "5171");
        assertNotNull(StartedApp.find(counts, "Schedule number (1)"));
        // Both seeded requests match "5171" through their address, so the request count is 2.
        StartedApp.tap(counts, "Service request number (2)");
        // a request of a type without a template opens with no answers to show
        StartedApp.tap(results(home, "5171"), untemplated);
        assertEquals(R.id.mySrNoDetailsFragment, destination(home));
        // The details screen fetches the case by its number; the test waits until that request
        // reaches the backend.
        await(() -> server.received().stream().anyMatch(r -> r.getPath().endsWith("/case/" + untemplated)));
        StartedApp.idle(10);
        // No template means no question rows are added.
        assertEquals(0, ((ViewGroup) current(home).requireView().findViewById(R.id.linearSrTemplateDetailsLayout)).getChildCount());
        assertEquals("[]", thrown.toString());
        home.onBackPressed();
        StartedApp.idle(10);
        // Back returns to the results list, which is read again before the templated request is
        // tapped.
        StartedApp.tap(results(home, "5171"), srNumber);
        // the request's details: the answers to its template's questions, fetched by number
        assertEquals(R.id.mySrNoDetailsFragment, destination(home));
        View details = current(home).requireView();
        await(() -> StartedApp.find(details, "Left lane") != null);
        assertNotNull(StartedApp.find(details, "Left lane"));
        // The stored answer "L" is shown as "Large", and the question text comes from the type's
        // template.
        assertNotNull(StartedApp.find(details, "Large"));
        assertNotNull(StartedApp.find(details, "Where in the road is it?"));

        // Two backs leave the details screen and then the results screen, returning to home.
        home.onBackPressed();
        home.onBackPressed();
        StartedApp.idle(10);
        assertEquals(R.id.homeFragment, destination(home));
        // a part of the schedule number that nothing else matches
        StartedApp.tap(search(home, "012-034"), "Schedule number (1)");
        StartedApp.tap(results(home, "012-034"), "5171-012-034");
        assertEquals(R.id.scheduleNumberDetailsFragment, destination(home));
        StartedApp.tap(current(home).requireView(), "Parcel map");
        // The browser intent is started from outside the activity, so it is read from the
        // application's started activities.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://parcelmap.example/#/Property-Search/5171-012-034", browser.getDataString());
    }

    @Test
    public void wordWithoutHitsSaysSo() throws Exception {
        HomeActivity home = StartedApp.start();
        View dialog = search(home, "zebra");
        // With no hits the dialog shows the no-match message with the word in quotes, and no
        // results heading.
        assertNotNull(StartedApp.find(dialog, "No matching results for \"zebra\" were found"));
        assertNull(StartedApp.find(dialog, "Search results"));
    }

    /** Types the word into the home screen's search box, presses search, returns the dialog shown. */
    private static View search(HomeActivity home, String word) throws Exception {
        // The dialog shown before the search is remembered, so a dialog from an earlier search is
        // not taken for this one's.
        Dialog before = ShadowDialog.getLatestDialog();
        EditText box = current(home).requireView().findViewById(ViewIds.editTextSearch);
        box.setText(word);
        // The search action is fired as the keyboard would fire it, without a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Repeating the await's condition as an assertion makes a timeout fail with the word that
        // was searched.
        assertTrue("no dialog after searching " + word, dialog != before && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // A layout pass is needed before find can locate the rows by their text.
        StartedApp.layout(root);
        return root;
    }

    /** The results screen of one kind, once its first page is listed. */
    private static RecyclerView results(HomeActivity home, String word) throws Exception {
        assertEquals(R.id.homeSearchResultsFragment, destination(home));
        View screen = current(home).requireView();
        // The heading quotes the searched word, which confirms the results belong to this search.
        assertNotNull(StartedApp.find(screen, "Results for \"" + word + "\""));
        RecyclerView list = screen.findViewById(ViewIds.searchList);
        // The list is returned only once its adapter holds at least one row, then laid out so the
        // rows can be tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StartedApp.layout(list);
        return list;
    }

}
