/*
 * Turns a typed address, or a result the user picked, into a Location2 that is published through
 * LiveData and saved with LocationStorage, and reverse-geocodes coordinates into GISData.
 * geocodeAddress hands a repository call to RxSingleKt.subscribeWithResponse, and its success
 * handler branches on the result count: zero posts an app message, one becomes the location at
 * once, and more go to addressResults so one can be passed to selectResult. geocodeAddress and
 * selectResult set loading to true on entry and back to false on each of their exits.
 * locationRepository is filled through the application component at the end of the constructor, so
 * geocodeAddress relies on construction having finished.
 */
package com.welmelio.mycity.servicerequest.location;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.findmodule.pojo.GISData;
import com.welmelio.mycity.model.data.Location2;
import com.welmelio.mycity.model.data.LocationStorage;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Location2> getLocation() {
        return location;
    }

    public MutableLiveData<RemoteAppMessage> getAppMessage() {
        return appMessage;
    }

    public MutableLiveData<Boolean> getGeocoding() {
        return geocoding;
    }

    public MutableLiveData<Location2> getSelectedLocation() {
        return selectedLocation;
    }

    public MutableLiveData<Boolean> getShouldNavigate() {
        return shouldNavigate;
    }

    public MutableLiveData<List<GeocodeResult>> getAddressResults() {
        return addressResults;
    }

    /**
     * Set true at the start of geocodeAddress and selectResult, and reset to false on every branch
     * of each.
     */
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Location2> location;
    private MutableLiveData<RemoteAppMessage> appMessage;
    /**
     * True only while reverseGeocode runs; its finally block resets it even when the geocoder
     * throws.
     */
    private MutableLiveData<Boolean> geocoding;
    private MutableLiveData<Location2> selectedLocation;
    private MutableLiveData<Message> gisDataResult;
    private MutableLiveData<Boolean> shouldNavigate;
    /**
     * Receives the whole result list when a geocode returns two or more matches, or a null list,
     * so that one entry can be handed to selectResult.
     */
    private MutableLiveData<List<GeocodeResult>> addressResults;
    /**
     * requestUrl and response start as fixed label strings. They are overwritten only when a
     * geocode fails or returns zero results, with the request URL and the response body.
     */
    private String requestUrl;
    private String response;

    /**
     * Public so that LocationViewModelInjector can assign it; it stays null until the
     * constructor's injection call runs.
     */
    @Inject
    public LocationRepository locationRepository;

    /**
     * The platform Geocoder bound to the application context; only reverseGeocode uses it.
     */
    private final Geocoder geocoder;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public LocationRepository getLocationRepository() {
        return locationRepository;
    }

    public LocationViewModel(Application application) {
        super(application);

        geocoder = new Geocoder(application.getApplicationContext());

        loading = new MutableLiveData<>();
        location = new MutableLiveData<>();
        appMessage = new MutableLiveData<>();
        geocoding = new MutableLiveData<>();
        selectedLocation = new MutableLiveData<>();
        gisDataResult = new MutableLiveData<>();
        shouldNavigate = new MutableLiveData<>();
        addressResults = new MutableLiveData<>();

        requestUrl = "Request Url";
        response = "Response";

        // Seeds every LiveData so that observers see false or null instead of no value at all.
        // setValue must run on the main thread, so the view model has to be created there.
        loading.setValue(false);
        location.setValue(null);
        appMessage.setValue(null);
        geocoding.setValue(false);
        selectedLocation.setValue(null);
        gisDataResult.setValue(null);
        addressResults.setValue(null);
        shouldNavigate.setValue(false);

        ((MyCityApplication) application).getAppComponent().injectLocation(this);
    }

    /**
     * Returns true only when Google Play services reports SUCCESS. Otherwise it logs the reason
     * and, if the user can resolve the problem, shows the library's error dialog on the given
     * activity with request code 1, then returns false.
     */
    public boolean checkGooglePlayServices(Context context, Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {

            Log.e("checkGooglePlayServices", "Google Play Services not available: " + googleAPI.getErrorString(result));
            if (googleAPI.isUserResolvableError(result)) {
                // getErrorDialog can return null, so the dialog is shown only when one was
                // created.
                Dialog dialog = googleAPI.getErrorDialog(activity, result, 1);
                if (dialog != null) {
                    dialog.show();
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Starts an asynchronous forward geocode, and its outcome arrives through location,
     * addressResults or appMessage rather than as a return value. The three local classes are the
     * call, success and error callbacks, and each one captures address.
     */
    public void geocodeAddress(String address) {
        loading.setValue(true);

        final class GeocodeCall extends Lambda<RestResponse<LocationResponse2>>
                implements Function0<RestResponse<LocationResponse2>> {
            GeocodeCall() {
                super(0);
            }

            @Override
            public final RestResponse<LocationResponse2> invoke() {
                // Uses the captured address, so each subscription geocodes exactly the string it
                // was given.
                return getLocationRepository().geocode(address);
            }
        }

        final class OnGeocodeSuccess extends Lambda<Unit> implements Function1<LocationResponse2, Unit> {
            OnGeocodeSuccess() {
                super(1);
            }

            @Override
            public Unit invoke(LocationResponse2 it) {
                onSuccess(it);
                return Unit.INSTANCE;
            }

            /**
             * resultCount stays null when the response has no results list, and that case falls
             * through to the last branch, which posts null to addressResults. For example, 0
             * results posts app message 1050, 1 result becomes the location, and 3 results are
             * posted for the user to choose from.
             */
            public void onSuccess(LocationResponse2 it) {
                Integer resultCount = null;
                List<GeocodeResult> addressList = it.getResults();
                if (addressList != null) {
                    resultCount = addressList.size();
                }

                if (resultCount != null && resultCount == 0) {
                    RemoteAppMessage message = (new AppMessageProvider()).getAppMessage(1050);

                    // Stores the request URL with the address appended and the Gson JSON of the
                    // empty response, before the message is posted.
                    setRequestUrl("https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=YOUR_GOOGLE_MAPS_API_KEY");
                    setResponse(new Gson().toJson(it));
                    appMessage.setValue(message);
                    loading.setValue(false);
                } else if (resultCount != null && resultCount == 1) {
                    // Builds the location the same way selectResult does: the address, latitude
                    // and longitude are each copied when present and otherwise left null.
                    Location2 location = new Location2(null,null,null,7,null);
                    GeocodeResult first = addressList.get(0);
                    location.setAddress(first != null ? first.getFormattedAddress() : null);
                    GeocodeResult firstResult = addressList.get(0);
                    // Checks the result, its geometry and its point for null, so a missing level
                    // at any depth gives a null latitude instead of an exception.
                    Double latitude = null;
                    if (firstResult != null) {
                        Geometry2 geometry = firstResult.getGeometry();
                        if (geometry != null) {
                            LatLngPoint latLng = geometry.getLocation();
                            if (latLng != null) {

                                latitude = latLng.getLat();
                            }
                        }
                    }

                    location.setLatitude(latitude);
                    GeocodeResult firstGeometryResult = addressList.get(0);
                    Double longitude = null;
                    if (firstGeometryResult != null) {
                        Geometry2 geometry2 = firstGeometryResult.getGeometry();
                        if (geometry2 != null) {
                            LatLngPoint latLng2 = geometry2.getLocation();
                            if (latLng2 != null) {
                                longitude = latLng2.getLng();
                            }
                        }
                    }

                    location.setLongitude(longitude);
                    // setValue notifies active observers synchronously, so they see the new
                    // location before saveLocation runs.
                    getLocation().setValue(location);
                    LocationStorage.Companion.saveLocation(location);
                    loading.setValue(false);
                } else {
                    // Reached for two or more results, and also when the results list is null.
                    getAddressResults().setValue(addressList);
                    loading.setValue(false);
                }

            }
        }

        final class OnGeocodeError extends Lambda<Unit> implements Function1<ApiError, Unit> {
            OnGeocodeError() {
                super(1);
            }

            @Override
            public final Unit invoke(ApiError it) {
                // Follows the zero-result path, except that it stores the ApiError's response text
                // instead of serialized JSON.
                RemoteAppMessage message = (new AppMessageProvider()).getAppMessage(1050);

                setRequestUrl("https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=YOUR_GOOGLE_MAPS_API_KEY");
                setResponse(it.getResponse());
                appMessage.setValue(message);
                loading.setValue(false);
                return Unit.INSTANCE;
            }
        }

        // NoOpAction fills the second slot, so nothing runs there. The other three arguments are
        // the call and its success and error handlers.
        RxSingleKt.subscribeWithResponse(
                new GeocodeCall(),
                NoOpAction.instance,
                new OnGeocodeSuccess(),
                new OnGeocodeError()
        );
    }

    /**
     * Makes the chosen result the current location and saves it. A null result still publishes and
     * saves a Location2 whose address and coordinates are null, and loading goes true and then
     * false within this one synchronous call.
     */
    public void selectResult(GeocodeResult locationResult) {
        loading.setValue(true);

        Location2 location = new Location2(null,null,null,7,null);
        location.setAddress(locationResult != null ? locationResult.getFormattedAddress() : null);

        Double latitude = null;
        if (locationResult != null) {
            Geometry2 geometry = locationResult.getGeometry();
            if (geometry != null) {
                LatLngPoint latLng = geometry.getLocation();
                if (latLng != null) {

                    latitude = latLng.getLat();
                }
            }
        }

        location.setLatitude(latitude);
        Double longitude = null;
        if (locationResult != null) {
            Geometry2 geometry2 = locationResult.getGeometry();
            if (geometry2 != null) {
                LatLngPoint latLng2 = geometry2.getLocation();
                if (latLng2 != null) {
                    longitude = latLng2.getLng();
                }
            }
        }

        location.setLongitude(longitude);
        this.location.setValue(location);

        LocationStorage.Companion.saveLocation(location);

        loading.setValue(false);
    }

    /**
     * Builds GISData for the point synchronously. It asks the platform Geocoder, which blocks
     * during the lookup, only when addressValidated is empty; any non-empty string is used as the
     * address exactly as given.
     */
    public GISData reverseGeocode(double lat, double lng, String addressValidated) {
        this.geocoding.setValue(true);
        // Returned with no fields set when no address can be found.
        GISData gisData = new GISData();
        try {
            String address = addressValidated;
            // addressValidated must be non-null. When it is empty, one address is requested and
            // only its first line is used.
            if (addressValidated.length() == 0) {
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                if (!addresses.isEmpty()) {
                    Address addressAtLocation = addresses.get(0);
                    address = addressAtLocation != null ? addressAtLocation.getAddressLine(0) : null;
                }
            }
            if (address != null) {
                gisData = new GISData();
                gisData.setSrAddress(address);
                gisData.setLatitude(lat);
                gisData.setLongitude(lng);
                // The point is stored again as a two-element list in latitude, longitude order,
                // for example [51.5, -0.12].
                List<Double> coordinates = CollectionsKt.listOf(new Double[]{lat, lng});
                gisData.setCoordinates(coordinates);
                this.loading.setValue(false);
            } else {
                gisDataResult.setValue(null);
                this.loading.setValue(false);
            }
        } catch (IOException e) {
            // Rethrows the geocoder's checked IOException unchanged, so callers receive it even
            // though the method declares no throws clause.
            throw sneakyThrow(e);
        } finally {
            // Runs on every exit, including exceptions, so geocoding never stays true.
            this.geocoding.setValue(false);
        }
        return gisData;
    }

    // Lets the geocoder's checked exception propagate unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
