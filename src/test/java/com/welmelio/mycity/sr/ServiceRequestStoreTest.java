package com.welmelio.mycity.sr;

import android.app.Application;

import com.google.gson.Gson;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.findmodule.pojo.GISData;
import com.welmelio.mycity.db.ApplicationDatabaseProvider;
import com.welmelio.mycity.model.data.ServiceRequest;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.model.data.SubmitSRRequest;
import com.welmelio.mycity.model.repository.ServiceRequestRepository;
import com.welmelio.mycity.repository.SubmitRepository;
import com.welmelio.mycity.servicerequest.entities.NamedCount;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.sr.SrModule;
import com.welmelio.stubs.sr.SrStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The service-request repository the report screens use, over the local Room database and the
 * local backend: the intake configuration stored as the type lists, and a request kept as the
 * CURRENT draft, queued as NOTSYNCED when the network is gone, then sent and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRequestStoreTest {
    private BackendServer server;
    private SrModule sr;
    private ServiceRequestRepository repository;

    @Before
    public void setUp() throws Exception {
        sr = new SrModule();
        server = BackendServer.start(sr);
        new NetTestSupport(server).start();
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        ApplicationDatabaseProvider.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        repository = new ServiceRequestRepository(new SubmitRepository(), new com.welmelio.mycity.repository.ServiceRequestRepository());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What ServiceRequestViewModel.loadContactInfo does on success, then the type screen's reads. */
    @Test
    public void intakeConfigIsStoredAsTheTypeLists() {
        repository.saveTopSRTypes(repository.fetchSRResponse());
        repository.saveServiceRequestCategories(repository.fetchSRResponse());

        assertEquals(2, repository.getTopSRTypes().size());
        // Categories come back by name: id in description, name in title.
        assertEquals("C2", repository.getServiceRequestCategories().get(0).getDescription());
        assertEquals("Sanitation", repository.getServiceRequestCategories().get(0).getTitle());
        assertEquals("Streets", repository.getServiceRequestCategories().get(1).getTitle());
        List<SRTypeEntity> streets = repository.getSRTypesByCategory("C1");
        assertTrue(streets.stream().anyMatch(t -> "Pothole".equals(t.getType())));
        assertEquals(7, repository.getSRTypeById("T10").getSrTemplateId());
    }

    /** The draft row, the offline mark (getStepCount on error 4099), and submitAndNotify's send. */
    @Test
    public void draftQueuedOfflineIsSentLaterAndCleared() {
        repository.saveTopSRTypes(repository.fetchSRResponse());
        repository.saveServiceRequestCategories(repository.fetchSRResponse());
        ServiceRequestWrapper wrapper = new ServiceRequestWrapper();
        wrapper.setServiceRequestType(repository.getSRTypeById("T10"));
        ServiceRequest request = new ServiceRequest();
        request.setServiceRequestType("T10");
        request.setDescription("Deep hole");
        GISData gis = new GISData();
        gis.setSrAddress("200 N Spring St");
        gis.setLatitude(34.0537);
        gis.setLongitude(-118.2428);
        request.setGISData(gis);
        wrapper.setServiceRequest(request);
        wrapper.setLocationAdded(true);
        NamedCount row = new NamedCount();
        row.setValue("CURRENT");
        row.setName(new Gson().toJson(wrapper));
        repository.saveServiceRequest(row);
        assertEquals("200 N Spring St", repository.getDraftServiceRequest().getServiceRequest().getGISData().getSrAddress());
        assertNull(repository.getSubmittedServiceRequest());

        assertEquals(1, repository.getServiceRequestCount());
        assertNull(repository.getDraftServiceRequest());
        ServiceRequestWrapper queued = repository.getSubmittedServiceRequest();
        assertNotNull(queued);

        CreateSRResponse created = repository.submitServiceRequest(new SubmitSRRequest(queued.getServiceRequest()));
        repository.clearDraftServiceRequest();

        assertNull(created.getApiError());
        List<SrStore.StoredRequest> stored = sr.backend.store.requests();
        assertEquals(1, stored.size());
        assertEquals(stored.get(0).srNumber, created.getResponse().getServiceRequestNumber());
        assertEquals("200 N Spring St", stored.get(0).address());
        assertNull(repository.getSubmittedServiceRequest());
    }
}
