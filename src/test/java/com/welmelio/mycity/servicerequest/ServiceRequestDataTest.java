/*
 * Runs the app's service-request repositories and network core against a local BackendServer built
 * from an SrModule and a NetEndpoints, then checks each parsed answer against what the backend
 * stored or served. setUp starts a fresh server for every test, points the geocoder's base URL
 * property at it, starts the network core through NetTestSupport and waits for a default token;
 * tearDown clears that property and stops the server. Each test calls one repository or data
 * source directly, with no screen involved. The submit test reads the SrModule's store afterwards,
 * and the geocoding-failure test reads the log records that NetEndpoints received.
 */
package com.welmelio.mycity.servicerequest;

import android.app.Application;

import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.findmodule.pojo.GISData;
import com.welmelio.mycity.model.data.ServiceRequest;
import com.welmelio.mycity.model.data.SubmitSRRequest;
import com.welmelio.mycity.repository.SubmitRepository;
import com.welmelio.mycity.servicerequest.location.AddressGeocoder;
import com.welmelio.mycity.servicerequest.location.LocationRepository;
import com.welmelio.mycity.servicerequest.location.LocationResponse2;
import com.ralvitia.networklib.network.RestResponse;
import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.mycity.servicerequest.response.SRDataResponse;
import com.welmelio.mycity.servicerequest.response.ServiceRequestCategory;
import com.welmelio.mycity.srdirectory.BlogsItem;
import com.welmelio.mycity.srdirectory.SortItem;
import com.welmelio.mycity.srdirectory.SrDirectoryRemoteDataSource;
import com.welmelio.mycity.srdirectory.SrDirectoryRepository;
import com.welmelio.mycity.srdirectory.SrDirectoryRequest;
import com.welmelio.mycity.srdirectory.SrDirectoryResponse;
import com.welmelio.mycity.srtemplatedetails.data.RemoteDataSource;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;
import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;
import com.ralvitia.networklib.network.NetworkConfig;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;
import com.welmelio.stubs.sr.SrModule;
import com.welmelio.stubs.sr.SrStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The service-request data jobs through the app's own repositories and network core against the
 * local backend: intake configuration, submitting with photos, the template of a type, the
 * service directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRequestDataTest {
    /**
     * Replaced in every setUp, so each test gets a server with its own URL.
     */
    private BackendServer server;
    /**
     * Kept so tests can read what the backend stored, as the submit test does through
     * sr.backend.store.
     */
    private SrModule sr;
    /**
     * JUnit makes a new instance for each test, so logRecords starts empty in every test and the
     * geocoding-failure test can expect exactly one record.
     */
    private final NetEndpoints net = new NetEndpoints();

    @Before
    public void setUp() throws Exception {
        sr = new SrModule();
        server = BackendServer.start(sr, net);
        System.setProperty("mycity.geocodeUrl", server.url(""));
        new NetTestSupport(server).start();
        // The repository calls in the tests run only after the network core holds a default token;
        // if none arrives within NetTestSupport's wait, setUp fails here.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the system property keeps this server's URL from reaching other test classes
        // that run later in the same JVM.
        System.clearProperty("mycity.geocodeUrl");
        server.shutdown();
    }

    @Test
    public void intakeConfigBringsCategoriesWithTheirTypesAndTopTypes() {
        SRDataResponse config = new SubmitRepository().fetchIntakeConfig();

        assertNull(config.getApiError());
        // The backend serves two top types, and the first of them belongs to the Streets category.
        assertEquals(2, config.getTopSrTypes().size());
        assertEquals("Streets", config.getTopSrTypes().get(0).getCategoryName());
        ServiceRequestCategory streets = config.getServiceRequestCategory().get(0);
        assertEquals("C1", streets.getId());
        assertEquals("Pothole", streets.getServiceRequestTypes().get(0).getType());
        // The type's template id comes through as a number, 7, in the parsed response.
        assertEquals(7, streets.getServiceRequestTypes().get(0).getSrTemplateId());
    }

    @Test
    public void submitStoresTheRequestWithItsPhotosAndAnswersItsNumber() throws Exception {
        ServiceRequest request = new ServiceRequest();
        request.setServiceRequestType("T10");
        request.setDescription("Deep hole");
        request.setPreferredContactMethod("ANNONYMOUS");
        GISData gis = new GISData();
        gis.setSrAddress("200 N Spring St");
        gis.setLatitude(34.0537);
        gis.setLongitude(-118.2428);
        request.setGISData(gis);
        SubmitSRRequest body = new SubmitSRRequest(request);
        ArrayList<Pair<String, String>> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each temp file's last byte is the loop index, so the two photos have different
            // contents.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{'J', 'P', 'G', (byte) i});
            // Each pair is a multipart part name and a file path, and both photos use the part
            // name "file".
            files.add(new Pair<>("file", photo.getAbsolutePath()));
        }
        body.setMultibody(files);

        CreateSRResponse created = new SubmitRepository().submitServiceRequest(body);

        assertNull(created.getApiError());
        List<SrStore.StoredRequest> stored = sr.backend.store.requests();
        assertEquals(1, stored.size());
        // The number the app reads from the response must match the one the backend stored, which
        // ties the answer to that single stored request.
        assertEquals(stored.get(0).srNumber, created.getResponse().getServiceRequestNumber());
        assertEquals(2, stored.get(0).photos.size());
        assertEquals("T10", stored.get(0).typeId());
        assertEquals("200 N Spring St", stored.get(0).address());

        // A request of a type the city does not know is refused with the error envelope.
        request.setServiceRequestType("T99");
        // This body has no multibody set, so the refused call sends no photos.
        CreateSRResponse refused = new SubmitRepository().submitServiceRequest(new SubmitSRRequest(request));
        assertNotNull(refused.getApiError());
        assertNull(refused.getResponse());
        // The count is still 1, so the refused request was not stored.
        assertEquals(1, sr.backend.store.requests().size());
    }

    @Test
    public void addressIsGeocodedWhenKnownAndGivesNoResultWhenNot() {
        LocationRepository locations = new LocationRepository(new AddressGeocoder());

        RestResponse<LocationResponse2> known = locations.geocode("200 N Spring");
        assertEquals(1, known.getData().getResults().size());
        assertEquals(34.0537, known.getData().getResults().get(0).getGeometry().getLocation().getLat(), 1e-6);
        // An unknown address still yields a data object, with an empty result list rather than
        // null data.
        assertEquals(0, locations.geocode("9 Nowhere Rd").getData().getResults().size());
    }

    /** A failed geocoding is logged to TalriTia like the other calls, its log id in the answer's message. */
    @Test
    public void failedGeocodingIsLoggedWithItsLogId() {
        // Pointing the base URL at a "down/" path makes the call fail. The record's functionSource
        // ends with down/maps/api/geocode/json, which shows the geocoder appending that path to
        // the base.
        System.setProperty("mycity.geocodeUrl", server.url("down/"));
        // NetworkConfig.INSTANCE is shared by every test in the JVM, so the finally block sets the
        // flag back even when an assertion fails.
        NetworkConfig.INSTANCE.setTalritiaIdRequired(true);
        try {
            RestResponse<LocationResponse2> failed = new AddressGeocoder().geocode("200 N Spring");
            assertNull(failed.getData());
            assertEquals(1, net.logRecords.size());
            assertTrue(net.logRecords.get(0).get("functionSource").getAsString().endsWith("down/maps/api/geocode/json"));
            // The failed response's status carries the same log id that the server received, which
            // lets the app's answer be matched to its log record.
            assertEquals(net.logRecords.get(0).get("logId").getAsString(), failed.getStatus().getTalriTiaId());
        } finally {
            NetworkConfig.INSTANCE.setTalritiaIdRequired(false);
        }
    }

    @Test
    public void templateOfATypeListsItsQuestionsEachWithRequired() {
        SrTemplateMainResponse template = new RemoteDataSource().fetchTemplate("T10");

        List<PropertiesItem> properties = template.getResponse().getTemplate().getProperties();
        // The template has four properties; the first, keyed "where", is required.
        assertEquals(4, properties.size());
        assertEquals("where", properties.get(0).getKey());
        assertEquals(Boolean.TRUE, properties.get(0).getRequired());
        // The loop checks that every property has a non-null required value, using the key as the
        // failure message.
        for (PropertiesItem item : properties) {
            assertNotNull(item.getKey(), item.getRequired());
        }
        // The third property's first dependent property applies only when the value it depends on
        // is "L".
        assertEquals("L", properties.get(2).getDependentProperties().get(0).getDependentOnValue());
    }

    @Test
    public void directoryListsEntriesByTitleWithTheirPages() {
        // The request asks for one page sorted ascending by title, so blogs come back in title
        // order.
        SrDirectoryResponse directory = new SrDirectoryRepository(new SrDirectoryRemoteDataSource())
                .fetchSrDirectory(new SrDirectoryRequest(1, 100, Collections.singletonList(new SortItem("ASC", "title"))));

        List<BlogsItem> blogs = directory.getBlogs();
        assertEquals(3, blogs.size());
        assertEquals("Animal services", blogs.get(0).getTitle());
        assertEquals("T20", blogs.get(1).getSrType());
        // The blog's URL is resolved against the local server, giving the server's base plus
        // "blogs/1".
        assertEquals(server.url("blogs/1"), blogs.get(1).getUrl());
    }
}
