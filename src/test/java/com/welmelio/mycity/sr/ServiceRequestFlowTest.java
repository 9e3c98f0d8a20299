/*
 * Calls the report view models directly, without screens, against a fresh BackendServer for each
 * test. setUp starts the server and the network test support, waits for a token and attaches a
 * bare MyCityApplication to the Robolectric application, without running its start. startRequest
 * builds a complete draft of type T10, with location, answers, contact and two photos. The tests
 * then submit it online and search for it as a duplicate, or submit it with no network, check the
 * queued state, and send it again with a notification.
 */
package com.welmelio.mycity.sr;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonObject;
import com.ralvitia.commonlibrary.image.ImageData;
import com.ralvitia.commonlibrary.image.ImagePickerKt;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.findmodule.pojo.GISData;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.contact.ContactViewModel;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.db.ApplicationDatabaseProvider;
import com.welmelio.mycity.duplicate.DuplicateSRRequest;
import com.welmelio.mycity.duplicate.DuplicateSRViewModel;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ContactType;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a service request through the report screens' view models, injected by the app's own
 * component, against the local backend: the type lists load, a request with location, answers,
 * contact and two photos is submitted and stored, the next one at that spot finds it as a
 * duplicate, and a request made offline is queued and sent with a notification later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRequestFlowTest {
    /**
     * Fresh for each test: set in setUp, with the server shut down in tearDown.
     */
    private BackendServer server;
    private SrModule sr;
    /**
     * Constructed directly and only given a base context; the view models take it as their
     * application.
     */
    private MyCityApplication app;

    @Before
    public void setUp() throws Exception {
        sr = new SrModule();
        // Starts a server with the SR module, then points the network test support at it.
        server = BackendServer.start(sr);
        new NetTestSupport(server).start();
        // No view-model call is made until TokenRepository holds a default token.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        // The app database is opened on the Robolectric application before any view model reads or
        // writes it.
        ApplicationDatabaseProvider.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        // The view models need the app's component only; the rest of the app start is not run.
        app = new MyCityApplication();
        // attachBaseContext is protected, so reflection is used to give the app a base Context
        // without calling onCreate.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ServiceRequestViewModel startRequest() throws Exception {
        ServiceRequestViewModel vm = new ServiceRequestViewModel(app);
        // Loading completes asynchronously; activityCompleted turning TRUE is the signal that the
        // type lists are in.
        vm.loadContactInfo(true, true);
        assertTrue(NetTestSupport.await(() -> Boolean.TRUE.equals(vm.getActivityCompleted().getValue())));
        // The stub backend offers two top request types, and T10 is selected from them.
        assertEquals(2, vm.getTopSRTypes().size());
        vm.selectSRType(vm.getSRTypeById("T10"));
        ServiceRequestWrapper wrapper = vm.getServiceRequestWrapper().getValue();
        GISData gis = new GISData();
        gis.setSrAddress("200 N Spring St");
        gis.setLatitude(34.0537);
        gis.setLongitude(-118.2428);
        wrapper.getServiceRequest().setGISData(gis);
        // Each part of the draft sets its matching *Added flag beside its data, the way the
        // screens mark a step as done.
        wrapper.setLocationAdded(true);
        wrapper.setServiceSpecificData("[{\"where\":\"S\"}]");
        wrapper.setDetailsAdded(true);
        ContactViewModel contact = new ContactViewModel(app);
        // The contact view model copies the contact into the wrapper, with the OTHER contact type.
        contact.populateSrWrapper(wrapper, new ContactInfo("Ana", "Diaz", "ana@example.com", "(213) 555-0100", ContactType.OTHER, false));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            // The last byte is the loop index, so the two photo files differ.
            Files.write(photo.toPath(), new byte[]{'J', 'P', 'G', (byte) i});
            photos.add(photo.getAbsolutePath());
        }
        wrapper.setImagesList(photos);
        wrapper.setImagesAdded(true);
        // Publishing the edited wrapper again keeps the view model's LiveData holding the complete
        // draft.
        vm.getServiceRequestWrapper().setValue(wrapper);
        return vm;
    }

    @Test
    public void submittedRequestIsStoredWithItsStepsAndFoundAsDuplicate() throws Exception {
        ServiceRequestViewModel vm = startRequest();
        // The address, contact selection and contact info checks must all pass before the submit.
        assertTrue(vm.isAddressRequirementMet() && vm.isContactSelectionValid() && vm.isContactInfoSatisfied());

        vm.submitServiceRequest();
        // Submission is asynchronous; getSubmitted turning TRUE marks its end.
        assertTrue(NetTestSupport.await(() -> Boolean.TRUE.equals(vm.getSubmitted().getValue())));

        SrStore.StoredRequest stored = sr.backend.store.requests().get(0);
        // The number the view model received in the submit response is the one the store assigned.
        assertEquals(stored.srNumber, vm.getServiceRequestWrapper().getValue()
                .getSubmittedSRDetails().getResponse().getServiceRequestNumber());
        assertEquals("T10", stored.typeId());
        assertEquals("200 N Spring St", stored.address());
        assertEquals(2, stored.photos.size());
        JsonObject sent = stored.serviceRequest;
        assertEquals("ana@example.com", sent.get("emailId").getAsString());
        // ContactType.OTHER is sent as "OTHER_CONTACT".
        assertEquals("OTHER_CONTACT", sent.get("preferredContactMethod").getAsString());
        assertTrue(sent.get("serviceSpecificData").toString().contains("where"));

        DuplicateSRViewModel duplicates = new DuplicateSRViewModel(app);
        // Searches 0.0001 degrees north and 0.0001 degrees west of the stored point, and still
        // finds the stored request first.
        duplicates.searchDuplicates(new DuplicateSRRequest("T10", 34.0538, -118.2429));
        assertTrue(NetTestSupport.await(() -> duplicates.getDuplicateSRListLiveData().getValue() != null));
        assertEquals(stored.srNumber, duplicates.getDuplicateSRListLiveData().getValue().get(0).getSrNumber());
    }

    /** A portrait photo (stored sideways, EXIF orientation 6) picked for a request comes back as a bitmap that can still be drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void portraitPhotoFromTheGalleryStaysDrawable() throws Exception {
        File photo = File.createTempFile("portrait", ".jpg");
        // A 4 by 2 image is written, and then its EXIF tag marks it as rotated 90 degrees, so
        // decoding it involves a rotation.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImageData picked = ImagePickerKt.imageDataFromIntent(new Intent().setData(Uri.fromFile(photo)), app);
        // The bitmap handed back has not been recycled, so it can still be drawn.
        assertFalse(picked.getBitmap().isRecycled());
    }

    @Test
    public void requestMadeOfflineIsQueuedThenSentAndNotified() throws Exception {
        ServiceRequestViewModel vm = startRequest();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network, so the submit below runs without a usable
        // network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        vm.submitServiceRequest();
        assertTrue(NetTestSupport.await(() -> vm.getErrorMessage().getValue() != null));
        // With no usable network the submit reports error code 4099.
        assertEquals(4099, vm.getErrorMessage().getValue().getErrorCode());
        // What the hub does on 4099: the CURRENT draft becomes the NOTSYNCED queue entry.
        assertEquals(1, vm.getStepCount());
        // Nothing reached the server.
        assertTrue(sr.backend.store.requests().isEmpty());

        // The network test support is started again on the same server before the queued request
        // is sent.
        new NetTestSupport(server).start();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The general channel MyCityApplication's start registers.
        nm.createNotificationChannel(new NotificationChannel(context.getPackageName() + "GeneralNotifications",
                "General", NotificationManager.IMPORTANCE_HIGH));
        // Sends the queued request and posts a notification; the test waits for the store entry
        // and then for one notification.
        vm.submitAndNotify(context);
        assertTrue(NetTestSupport.await(() -> !sr.backend.store.requests().isEmpty()));
        assertEquals("200 N Spring St", sr.backend.store.requests().get(0).address());
        assertTrue(NetTestSupport.await(() -> shadowOf(nm).size() == 1));
        // Afterwards the repository holds no submitted request, while the view model still has its
        // wrapper.
        assertNull(vm.getSrDataRepository().getSubmittedServiceRequest());
        assertNotNull(vm.getServiceRequestWrapper().getValue());
    }
}
