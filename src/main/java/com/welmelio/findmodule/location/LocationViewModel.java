package com.welmelio.findmodule.location;

import android.app.Application;
import android.location.Geocoder;

import androidx.lifecycle.u;

import com.google.gson.Gson;
import com.welmelio.findmodule.FindModuleHolder;
import com.welmelio.findmodule.places.PlacesApi;
import com.welmelio.findmodule.pojo.GeometryNew;
import com.welmelio.findmodule.pojo.GooglePlacesResponse;
import com.welmelio.findmodule.pojo.KLocation;
import com.welmelio.findmodule.pojo.LocationNew;
import com.welmelio.findmodule.pojo.LocationResponse;
import com.welmelio.findmodule.pojo.ResultsItemNew;
import com.welmelio.findmodule.repository.FindRepository;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;

import java.util.List;

import k.a0.d.l_2;

/**
 * View model for location search. Each operation raises the loading flag and every success and
 * error path clears it again, so any new outcome branch must also clear it.
 */
public final class LocationViewModel extends androidx.lifecycle.a {
    private FindRepository searchRepository;
    private u<Boolean> loadingLiveData;
    private u<Boolean> successLiveData;
    private u<GooglePlacesResponse> placesLiveData;
    private u<KLocation> locationLiveData;
    private  u<RemoteAppMessage> appMessageLiveData;
    private u<Boolean> flagLiveData;
    private u<KLocation> selectedLocation;
    private u<Message> messageLiveData;
    private u<List<ResultsItemNew>> resultsLiveData;

    /**
     * Filled only when a geocode fails or finds nothing. They keep the request URL and the body
     * that came back.
     */
    private String requestUrl;

    private String responseBody;


    /**
     * Static accessors let the inner request and callback classes reach the repository and the
     * diagnostic fields.
     */
    public static final FindRepository getRepository(LocationViewModel viewModel) {
        return viewModel.searchRepository;
    }

    public static final void setRequestUrl(LocationViewModel viewModel, String requestUrl) {
        viewModel.requestUrl = requestUrl;
    }

    public static final void setResponseBody(LocationViewModel viewModel, String responseBody) {
        viewModel.responseBody = responseBody;
    }

    public final u<Boolean> getLoading() {
        return this.loadingLiveData;
    }

    public final u<Boolean> getSuccess() {
        return this.successLiveData;
    }

    public final u<GooglePlacesResponse> getPlacesResponse() {
        return this.placesLiveData;
    }

    public final u<KLocation> getLocationLiveData() {
        return this.locationLiveData;
    }

    public final u<RemoteAppMessage> getAppMessage() {
        return this.appMessageLiveData;
    }

    public final u<Boolean> getFlag() {
        return this.flagLiveData;
    }

    public final u<KLocation> getSelectedLocation() {
        return this.selectedLocation;
    }

    public final u<List<ResultsItemNew>> getResults() {
        return this.resultsLiveData;
    }

    /**
     * On success the places response is published and success becomes true. On error success
     * becomes false. Loading returns to false either way.
     */
    public final void searchPlacesNearby(final String longitude, final String latitude, final String placeType) {
        k.a0.d.k_2.b(longitude, "longitude");
        k.a0.d.k_2.b(latitude, "latitude");
        k.a0.d.k_2.b(placeType, "placeType");
        this.loadingLiveData.b(Boolean.valueOf(true));

        // Coordinates go to the request as longitude then latitude, matching this method's
        // signature.
        RxSingleKt.subscribeWithResponse$default(new NearbyRequest(longitude, latitude, placeType), (k.a0.c.a) null, (k.a0.c.l_2) (new NearbySuccess()), (k.a0.c.l_2) (new NearbyError()), 2, (Object) null);
    }

    /**
     * The outcome depends on the match count. No matches shows an app message. One match becomes
     * the location. Several matches, or a null list, are published as results to choose from.
     */
    public final void geocodeAddress(final String address) {
        k.a0.d.k_2.b(address, "address");
        this.loadingLiveData.b(Boolean.valueOf(true));

        RxSingleKt.subscribeWithResponse(new GeocodeRequest(address), NoOpAction.INSTANCE, new GeocodeSuccess(address), new GeocodeError(address));
    }

    /**
     * Runs in one call, so loading goes true and back to false before returning. A missing
     * geometry or location leaves that coordinate null, so observers must accept an address with
     * no coordinates.
     */
    public final void selectLocation(ResultsItemNew locationResult) {
        k.a0.d.k_2.b(locationResult, "locationResult");
        this.loadingLiveData.b(Boolean.valueOf(true));
        KLocation kLocation = new KLocation(null, null, null, null, null, 31, null);
        kLocation.setAddress(locationResult.getFormattedAddress());
        GeometryNew geometry = locationResult.getGeometry();
        Double longitude = null;
        LocationNew latLocation;
        Double latitude;
        if (geometry != null && (latLocation = geometry.getLocation()) != null) {
            latitude = latLocation.getLat();
        } else {
            latitude = null;
        }
        kLocation.setLatitude(latitude);
        GeometryNew lngGeometry = locationResult.getGeometry();
        if (lngGeometry != null) {
            LocationNew lngLocation = lngGeometry.getLocation();
            if (lngLocation != null) {
                longitude = lngLocation.getLng();
            }
        }
        kLocation.setLongitude(longitude);
        this.locationLiveData.b(kLocation);
        this.loadingLiveData.b(Boolean.valueOf(false));
    }

    /**
     * The flag starts at false and every other holder starts at null, so observers must treat null
     * as no value yet.
     */
    public LocationViewModel(Application application) {
        super(application);
        k.a0.d.k_2.b(application, "application");
        this.searchRepository = new FindRepository(new PlacesApi());
        new Geocoder(application.getApplicationContext());
        this.loadingLiveData = new u<>();
        this.successLiveData = new u<>();
        this.placesLiveData = new u<>();
        this.locationLiveData = new u<>();
        this.appMessageLiveData = new u<RemoteAppMessage>();
        this.flagLiveData = new u<>();
        this.selectedLocation = new u<>();
        this.messageLiveData = new u<>();
        this.resultsLiveData = new u<>();
        this.loadingLiveData.b(null);
        this.successLiveData.b(null);
        this.placesLiveData.b(null);
        this.locationLiveData.b(null);
        this.appMessageLiveData.b(null);
        this.flagLiveData.b(false);
        this.selectedLocation.b(null);
        this.messageLiveData.b(null);
        this.resultsLiveData.b(null);
    }

    /**
     * A nearby failure only resets the flags. Unlike geocode failures, no app message is shown.
     */
    private final class NearbyError extends l_2 implements k.a0.c.l_2 {

       @Override
       public Object invoke(Object o) {
          this.invoke((ApiError) o);
          return k.u.a;
       }

       public final void invoke(ApiError error) {
          k.a0.d.k_2.b(error, "it");

          u<Boolean> loading = LocationViewModel.this.getLoading();
          Boolean failed = false;
          loading.b(failed);
          LocationViewModel.this.getSuccess().b(failed);
       }

       NearbyError() {
          super(1);
       }
    }

    private final class NearbySuccess extends l_2 implements k.a0.c.l_2 {

       @Override
       public Object invoke(Object o) {
          this.handleSuccess((GooglePlacesResponse) o);
          return k.u.a;
       }

       /**
        * The response is set before the flags change. Keep this order so the data is in place when
        * success turns true.
        */
       public final void handleSuccess(GooglePlacesResponse response) {
          k.a0.d.k_2.b(response, "it");


          LocationViewModel.this.getPlacesResponse().b(response);
          LocationViewModel.this.getLoading().b(false);
          LocationViewModel.this.getSuccess().b(true);
       }

       NearbySuccess() {
          super(1);
       }
    }

    private final class GeocodeError extends l_2 implements k.a0.c.l_2 {
       final String address;

       @Override
       public Object invoke(Object o) {
          this.invoke((ApiError) o);
          return k.u.a;
       }

       /**
        * The URL and error body are recorded for diagnostics. The app message is published even if
        * the provider returns null, unlike the empty-result path.
        */
       public final void invoke(ApiError error) {
          k.a0.d.k_2.b(error, "it");
          RemoteAppMessage appMessage = FindModuleHolder.INSTANCE.getAppMessageProvider().getAppMessage(1050);

          setRequestUrl(LocationViewModel.this, "https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=" + FindModuleHolder.INSTANCE.getFindConfig().getApiKey());
          setResponseBody(LocationViewModel.this, error.getResponse());
          LocationViewModel.this.getAppMessage().b(appMessage);
          LocationViewModel.this.getLoading().b(false);
       }

       GeocodeError(String address) {
          super(1);
          this.address = address;
       }
    }

    private final class GeocodeSuccess extends l_2 implements k.a0.c.l_2 {
       final String address;

       @Override
       public Object invoke(Object o) {
          this.handleSuccess((LocationResponse) o);
          return k.u.a;
       }

       public final void handleSuccess(LocationResponse response) {
          k.a0.d.k_2.b(response, "it");

          List<ResultsItemNew> addressList = response.getResults();

          // Only an empty non-null list counts as no match. A null list falls through to the
          // results branch.
          if ( addressList != null && addressList.size() == 0) {

             RemoteAppMessage appMessage = FindModuleHolder.INSTANCE.getAppMessageProvider().getAppMessage(1050);

             setRequestUrl(LocationViewModel.this, "https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=" + FindModuleHolder.INSTANCE.getFindConfig().getApiKey());
             // The success path has only the parsed response, so it is turned back into JSON with
             // Gson to fill the body.
             setResponseBody(LocationViewModel.this, new Gson().toJson(response));

             if (appMessage != null) {
                LocationViewModel.this.getAppMessage().b(appMessage);
             }

             LocationViewModel.this.getLoading().b(false);

          } else {
             // A null list or two or more results are published for the user to choose from, and
             // no location is set.
             if (addressList == null || addressList.size() != 1) {

                LocationViewModel.this.getResults().b(addressList);
                LocationViewModel.this.getLoading().b(false);
             } else {
                // A single match is taken as the chosen location.
                KLocation location = new KLocation(null, null, null, null, null, 31, null);
                // Item 0 is read separately for the address and each coordinate. Each read is
                // null-checked the same way as in selectLocation.
                ResultsItemNew addressItem = addressList.get(0);
                Double longitude = null;
                location.setAddress(addressItem != null ? addressItem.getFormattedAddress() : null);
                ResultsItemNew latItem = addressList.get(0);
                GeometryNew geometry;
                LocationNew latLocation;
                Double latitude;
                if (latItem != null && (geometry = latItem.getGeometry()) != null
                        && (latLocation = geometry.getLocation()) != null) {
                   latitude = latLocation.getLat();
                } else {
                   latitude = null;
                }
                location.setLatitude(latitude);
                ResultsItemNew lngItem = addressList.get(0);
                if (lngItem != null) {
                   GeometryNew lngGeometry = lngItem.getGeometry();
                   if (lngGeometry != null) {
                      LocationNew lngLocation = lngGeometry.getLocation();
                      if (lngLocation != null) {
                         longitude = lngLocation.getLng();
                      }
                   }
                }
                location.setLongitude(longitude);
                LocationViewModel.this.getLocationLiveData().b(location);
                LocationViewModel.this.getLoading().b(false);
             }

          }
       }

       GeocodeSuccess(String address) {
          super(1);
          this.address = address;
       }
    }

    /**
     * Holds the address from construction so the repository call can be run later by RxSingleKt.
     */
    private final class GeocodeRequest extends l_2<RestResponse<LocationResponse>> implements k.a0.c.a<RestResponse<LocationResponse>> {
       final String address;

       @Override
       public final RestResponse<LocationResponse> invoke() {
          return getRepository(LocationViewModel.this).geocodeAddress(this.address);
       }

       GeocodeRequest(String address) {
          super(0);
          this.address = address;
       }
    }

    /**
     * Keeps the longitude-then-latitude order used by searchPlacesNearby and getNearbyPlaces.
     */
    private final class NearbyRequest extends l_2<RestResponse<GooglePlacesResponse>> implements k.a0.c.a<RestResponse<GooglePlacesResponse>> {
       final String longitude;
       final String latitude;
       final String placeType;

       @Override
       public final RestResponse<GooglePlacesResponse> invoke() {
          return getRepository(LocationViewModel.this).getNearbyPlaces(this.longitude, this.latitude, this.placeType);
       }

       NearbyRequest(String longitude, String latitude, String placeType) {
          super(0);
          this.longitude = longitude;
          this.latitude = latitude;
          this.placeType = placeType;
       }
    }
}
