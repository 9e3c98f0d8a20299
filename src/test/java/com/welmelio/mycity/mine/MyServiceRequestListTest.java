/*
 * Calls the list and details repositories for the user's service requests directly against a local
 * back end from MineTestSupport, with no screens involved. setUp seeds three requests, two for the
 * user and one for another account, and then signs the user in so the server can filter by the
 * session's user. The list test asks twice with the same paging and sort, once for open and once
 * for closed requests. The details test fetches one request by its number and checks fields mapped
 * from the seeded JSON, including its answers and location.
 */
package com.welmelio.mycity.mine;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.mycity.myservicerequest.MyServiceRequest;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRemoteDataSource;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRequest;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsResponse;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRemoteDataSource;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRequest;
import com.welmelio.mycity.myservicerequest.MyServiceRequestResponse;
import com.welmelio.mycity.myservicerequest.MyServiceRequestSort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyServiceRequestListTest {
    private MineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new MineTestSupport();
        // Seeding happens before sign-in; the request for another account checks that both lists
        // are filtered by user.
        support.mine.addServiceRequest(MineTestSupport.EMAIL, sr("SR-1", "Pothole", "Open", "12 Main St"));
        support.mine.addServiceRequest(MineTestSupport.EMAIL, sr("SR-2", "Graffiti", "Closed", "3 Elm St"));
        support.mine.addServiceRequest("someone@else.org", sr("SR-9", "Noise", "Open", "9 Oak St"));
        support.signIn();
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    /** The open tab asks with isOpenSr=true, the closed tab with false; each lists only the user's own. */
    @Test
    public void openAndClosedTabsListTheSignedInUsersRequests() {
        MyServiceRequestRepository repository = new MyServiceRequestRepository(new MyServiceRequestRemoteDataSource());

        MyServiceRequestResponse open = repository.fetchMyServiceRequests(page(true));
        MyServiceRequestResponse closed = repository.fetchMyServiceRequests(page(false));

        List<MyServiceRequest> openList = open.getMyServiceRequestList();
        // totalRecords counts only this user's open request: 1, where counting both of the user's
        // requests would give 2 and counting every request 3.
        assertEquals(Integer.valueOf(1), open.getTotalRecords());
        assertEquals("SR-1", openList.get(0).getSrNumber());
        assertEquals("12 Main St", openList.get(0).getAddress());
        assertEquals("Open", openList.get(0).getCurrentStatus());
        // The closed tab likewise holds just the user's one closed request.
        assertEquals(1, closed.getMyServiceRequestList().size());
        assertEquals("SR-2", closed.getMyServiceRequestList().get(0).getSrNumber());
    }

    /** A tapped row's number fetches its details: type, status, answers and location. */
    @Test
    public void detailsOfOneRequestAreFetchedByItsNumber() {
        MyServiceRequestDetailsResponse details = new MyServiceRequestDetailsRepository(
                new MyServiceRequestDetailsRemoteDataSource()).fetchDetails(new MyServiceRequestDetailsRequest("SR-1"));

        // No list call precedes this fetch, so the request number alone is enough to find the
        // request.
        assertEquals("SR-1", details.getResponse().getSrNumber());
        // The seeded caseType comes back as the work group.
        assertEquals("Pothole", details.getResponse().getSrWorkgroup());
        assertEquals("Open", details.getResponse().getCurrentStatus());
        // The service-specific answers come back as the same JSON text they were seeded as, not as
        // parsed objects.
        assertEquals("[{\"q1\":\"deep\"}]", details.getResponse().getServiceSpecificData());
        // Coordinates keep their seeded order, so the first entry is 34.05, the first value of the
        // seeded pair.
        assertEquals(Double.valueOf(34.05), details.getResponse().getGISData().getCoordinates().get(0));
        assertEquals("12 Main St", details.getResponse().getGISData().getSrAddress());
    }

    /**
     * Both tabs send the same paging values and the same newest-first sort on caseCreatedDate;
     * only the final open flag differs.
     */
    private static MyServiceRequestRequest page(boolean open) {
        return new MyServiceRequestRequest(1, 25,
                Collections.singletonList(new MyServiceRequestSort("caseCreatedDate", "desc")), open);
    }

    /**
     * Same record shape as in the screen test, plus serviceSpecificData holding escaped JSON that
     * decodes to the text [{"q1":"deep"}], and a gISData object with two coordinates and the
     * address again, which the details test reads back.
     */
    private static JsonObject sr(String id, String type, String state, String address) {
        return JsonParser.parseString("{\"caseId\":\"" + id + "\",\"caseType\":\"" + type + "\",\"caseCurState\":\""
                + state + "\",\"caseCreatedDate\":\"2026-12-01T10:00:00.000+0000\",\"address\":\"" + address
                + "\",\"mediaData\":[],\"category\":\"Streets\",\"serviceSpecificData\":\"[{\\\"q1\\\":\\\"deep\\\"}]\","
                + "\"gISData\":{\"coordinates\":[34.05,-118.25],\"address\":\"" + address + "\"}}").getAsJsonObject();
    }
}
