/*
 * Runs SearchRepository against a local backend whose search endpoints answer from a shared
 * request store and from seeded articles, types and properties. setUp seeds the data, points the
 * network library at the backend and waits for a default token. Only then are requests made, which
 * is why they carry an Authorization header. One test searches a word that hits several kinds,
 * reading the counts and then a page of each kind. The other searches a word that matches nothing.
 */
package com.welmelio.mycity.home;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.mycity.home.model.CsdItem;
import com.welmelio.mycity.home.model.HomeSearchCountRequest;
import com.welmelio.mycity.home.model.HomeSearchCsdResponse;
import com.welmelio.mycity.home.model.HomeSearchScheduleNumberResponse;
import com.welmelio.mycity.home.model.HomeSearchSrnoResponse;
import com.welmelio.mycity.home.model.SearchCounts;
import com.welmelio.mycity.home.repository.SearchRepository;
import com.welmelio.mycity.home.search2.HomeSearchApi;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.home.HomeSearchEndpoints;
import com.welmelio.stubs.sr.SrStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home search against the local search server: counts per kind, then one kind's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSearchTest {
    /**
     * The backend, repository and store are recreated for each test, and the backend is shut down
     * after each one.
     */
    private BackendServer server;
    private SearchRepository repository;
    private SrStore store;

    @Before
    public void setUp() throws Exception {
        // The store is shared with the search endpoints, so requests added to it by the test
        // become searchable.
        store = new SrStore();
        HomeSearchEndpoints search = new HomeSearchEndpoints(store);
        // The article carries type id T10, which the type entry below defines, so both are hits
        // for the same word.
        search.addArticle("3", "Potholes and street repair", "How the city fills potholes.", "T10");
        search.addSrType("T10", "Pothole", "A hole in the road surface");
        search.addProperty("5171-012-034", "200 N Spring St", "Maria Lopez");
        server = BackendServer.start(search);
        // Starts the network library against this backend; the await blocks until a default token
        // is stored. The bearer check at the end depends on it.
        new NetTestSupport(server).start();
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        repository = new SearchRepository(new HomeSearchApi());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The request HomeFragment sends for the count, and HomeSearchViewModel's for a page. */
    private static HomeSearchCountRequest request(String word, String entity, int page) {
        // The page number goes in as a string, and the single entity names the kind whose results
        // are asked for.
        return new HomeSearchCountRequest(new ArrayList<>(Arrays.asList("ALL")), String.valueOf(page),
                new ArrayList<>(Arrays.asList(entity)), "10", "en", word);
    }

    @Test
    public void wordGivesCountsPerKindAndPagesOfOneKind() {
        // A submitted request of type T10, which is why the search for "pothole" counts one
        // service request number.
        JsonObject sr = new JsonObject();
        sr.addProperty("serviceRequestType", "T10");
        JsonObject gis = new JsonObject();
        gis.addProperty("srAddress", "200 N Spring St");
        sr.add("GISData", gis);
        String srNumber = store.add(sr, new ArrayList<>(), "2026-12-16").srNumber;

        // The request names BLOG, yet the response carries counts for every kind.
        SearchCounts counts = repository.fetchSearchCount(request("pothole", "BLOG", 1)).getCount();
        assertEquals(Integer.valueOf(1), counts.getCsdCount());
        assertEquals(Integer.valueOf(1), counts.getSrTypeCount());
        assertEquals(Integer.valueOf(1), counts.getSrNumberCount());
        // No FAQ is seeded, so its count is 0 rather than missing.
        assertEquals(Integer.valueOf(0), counts.getFaqCount());

        HomeSearchCsdResponse articles = repository.searchArticles(request("pothole", "BLOG", 1));
        CsdItem article = articles.getResponse().get(0);
        assertEquals("3", article.getParameters().getBlogId());
        assertEquals("T10", article.getParameters().getCaseTypeId());
        // The article's view URL points at the local backend's kb/article path for id 3.
        assertEquals(server.url("kb/article/3"), article.getViewUrl());

        HomeSearchSrnoResponse cases = repository.searchSrNumbers(request("pothole", "CASE", 1));
        // The case hit carries the number the store assigned when the request was added above.
        assertEquals(srNumber, cases.getResponse().get(0).getParameters().getAdditional().getCaseId());

        // The lower-case owner name still finds the property, which shows the owner search ignores
        // case.
        HomeSearchScheduleNumberResponse parcels = repository.searchProperties(request("lopez", "OWNER_NAME", 1));
        assertEquals("5171-012-034", parcels.getResponse().get(0).getParameters().getScheduleNumber());

        // The last received request is the property search; it must be a POST with a bearer token.
        RecordedRequest sent = server.received().get(server.received().size() - 1);
        assertEquals("POST", sent.getMethod());
        assertTrue(sent.getHeader("Authorization").startsWith("Bearer "));
    }

    @Test
    public void wordWithoutMatchesCountsNothing() {
        // A word with no hits gives zero for every kind rather than null.
        SearchCounts counts = repository.fetchSearchCount(request("zebra", "BLOG", 1)).getCount();

        assertEquals(Integer.valueOf(0), counts.getCsdCount());
        assertEquals(Integer.valueOf(0), counts.getSrTypeCount());
        assertEquals(Integer.valueOf(0), counts.getSrNumberCount());
        assertEquals(Integer.valueOf(0), counts.getFaqCount());
    }
}
