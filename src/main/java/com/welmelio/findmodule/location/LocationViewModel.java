/*
 * Exposes place search and address geocoding to the UI through LiveData fields that the screen
 * observes. searchPlacesNearby and geocodeAddress set loading to true. Each then hands
 * RxSingleKt.subscribeWithResponse a request lambda that calls the FindRepository, plus success
 * and error callbacks. The callbacks write the outcome into the LiveData fields and clear loading.
 * selectLocation turns a chosen ResultsItemNew into a KLocation synchronously, and the inner
 * classes reach the view model's state through LocationViewModel.this.
 */
package com.welmelio.findmodule.location;

import android.app.Application;
import android.location.Geocoder;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.welmelio.findmodule.FindModuleHolder;
import com.welmelio.findmodule.places.PlacesApi;
import com.welmelio.findmodule.pojo.GooglePlacesResponse;
import com.welmelio.findmodule.pojo.KLocation;
import com.welmelio.findmodule.pojo.LocationResponse;
import com.welmelio.findmodule.pojo.ResultsItemNew;
import com.welmelio.findmodule.repository.FindRepository;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.welmelio.mycity.servicerequest.location.Geometry2;
import com.welmelio.mycity.servicerequest.location.LatLngPoint;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Every LiveData write here uses setValue, which LiveData allows only on the main thread, so the
 * public methods and the callbacks given to RxSingleKt must run there.
 */
public final class LocationViewModel extends AndroidViewModel {
    private FindRepository searchRepository;
    private MutableLiveData<Boolean> loadingLiveData;
    private MutableLiveData<Boolean> successLiveData;
    private MutableLiveData<GooglePlacesResponse> placesLiveData;
    private MutableLiveData<KLocation> locationLiveData;
    private  MutableLiveData<RemoteAppMessage> appMessageLiveData;
    private MutableLiveData<Boolean> flagLiveData;
    private MutableLiveData<KLocation> selectedLocation;
    private MutableLiveData<Message> messageLiveData;
    private MutableLiveData<List<ResultsItemNew>> resultsLiveData;

    /**
     * Written only on a geocode failure, either by the error callback or when the result list is
     * empty; the stored URL includes the configured API key.
     */
    private String requestUrl;

    /**
     * Holds either the error's raw response or the Gson JSON of an empty LocationResponse, and is
     * set together with requestUrl.
     */
    private String responseBody;


    /**
     * Static accessor that lets the request lambdas reach the repository of their enclosing view
     * model.
     */
    public static final FindRepository getRepository(LocationViewModel viewModel) {
        return viewModel.searchRepository;
    }

    /**
     * Used by GeocodeError and GeocodeSuccess when a geocode fails.
     */
    public static final void setRequestUrl(LocationViewModel viewModel, String requestUrl) {
        viewModel.requestUrl = requestUrl;
    }

    public static final void setResponseBody(LocationViewModel viewModel, String responseBody) {
        viewModel.responseBody = responseBody;
    }

    /**
     * The getters return the MutableLiveData itself, so any observer holding it can also write
     * values.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }

    public final MutableLiveData<Boolean> getSuccess() {
        return this.successLiveData;
    }

    public final MutableLiveData<GooglePlacesResponse> getPlacesResponse() {
        return this.placesLiveData;
    }

    public final MutableLiveData<KLocation> getLocationLiveData() {
        return this.locationLiveData;
    }

    public final MutableLiveData<RemoteAppMessage> getAppMessage() {
        return this.appMessageLiveData;
    }

    public final MutableLiveData<Boolean> getFlag() {
        return this.flagLiveData;
    }

    public final MutableLiveData<KLocation> getSelectedLocation() {
        return this.selectedLocation;
    }

    public final MutableLiveData<List<ResultsItemNew>> getResults() {
        return this.resultsLiveData;
    }

    /**
     * The strings go unchanged to FindRepository.getNearbyPlaces, longitude first. On success the
     * whole GooglePlacesResponse is posted and success becomes true; on error success becomes
     * false. Loading returns to false either way.
     */
    public final void searchPlacesNearby(final String longitude, final String latitude, final String placeType) {
        Intrinsics.checkParameterIsNotNull(longitude, "longitude");
        Intrinsics.checkParameterIsNotNull(latitude, "latitude");
        Intrinsics.checkParameterIsNotNull(placeType, "placeType");
        this.loadingLiveData.setValue(Boolean.valueOf(true));

        // In this $default call, mask 2 marks the second argument, passed as null, to take its
        // default value.
        RxSingleKt.subscribeWithResponse$default(new NearbyRequest(longitude, latitude, placeType), (Function0) null, (Function1) (new NearbySuccess()), (Function1) (new NearbyError()), 2, (Object) null);
    }

    /**
     * The address goes unchanged into the repository call and into the URL kept on failure;
     * GeocodeSuccess then splits the outcome by result count.
     */
    public final void geocodeAddress(final String address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.loadingLiveData.setValue(Boolean.valueOf(true));

        // Here the Function0 slot is given explicitly as NoOpAction, so nothing runs in that
        // position.
        RxSingleKt.subscribeWithResponse(new GeocodeRequest(address), NoOpAction.INSTANCE, new GeocodeSuccess(address), new GeocodeError(address));
    }

    /**
     * Runs synchronously: loading flips to true and back to false around building the KLocation.
     * The result goes to locationLiveData, the same field that a single geocode match fills.
     */
    public final void selectLocation(ResultsItemNew locationResult) {
        Intrinsics.checkParameterIsNotNull(locationResult, "locationResult");
        this.loadingLiveData.setValue(Boolean.valueOf(true));
        KLocation kLocation = new KLocation();
        kLocation.setAddress(locationResult.getFormattedAddress());
        Geometry2 geometry = locationResult.getGeometry();
        Double longitude = null;
        LatLngPoint latLocation;
        Double latitude;
        // A missing geometry or location leaves the coordinate null instead of failing; latitude
        // and longitude are looked up separately, so each can be null on its own.
        if (geometry != null && (latLocation = geometry.getLocation()) != null) {
            latitude = latLocation.getLat();
        } else {
            latitude = null;
        }
        kLocation.setLatitude(latitude);
        Geometry2 lngGeometry = locationResult.getGeometry();
        if (lngGeometry != null) {
            LatLngPoint lngLocation = lngGeometry.getLocation();
            if (lngLocation != null) {
                longitude = lngLocation.getLng();
            }
        }
        kLocation.setLongitude(longitude);
        this.locationLiveData.setValue(kLocation);
        this.loadingLiveData.setValue(Boolean.valueOf(false));
    }

    /**
     * Every LiveData starts at null except flag, which starts at false, so observers attached at
     * once receive null for loading and success.
     */
    public LocationViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        // Each view model gets its own repository with its own PlacesApi instance.
        this.searchRepository = new FindRepository(new PlacesApi());
        new Geocoder(application.getApplicationContext());
        this.loadingLiveData = new MutableLiveData<>();
        this.successLiveData = new MutableLiveData<>();
        this.placesLiveData = new MutableLiveData<>();
        this.locationLiveData = new MutableLiveData<>();
        this.appMessageLiveData = new MutableLiveData<RemoteAppMessage>();
        this.flagLiveData = new MutableLiveData<>();
        this.selectedLocation = new MutableLiveData<>();
        this.messageLiveData = new MutableLiveData<>();
        this.resultsLiveData = new MutableLiveData<>();
        this.loadingLiveData.setValue(null);
        this.successLiveData.setValue(null);
        this.placesLiveData.setValue(null);
        this.locationLiveData.setValue(null);
        this.appMessageLiveData.setValue(null);
        this.flagLiveData.setValue(false);
        this.selectedLocation.setValue(null);
        this.messageLiveData.setValue(null);
        this.resultsLiveData.setValue(null);
    }

    private final class NearbyError extends Lambda implements Function1 {

       @Override
       public Object invoke(Object o) {
          this.invoke((ApiError) o);
          return Unit.INSTANCE;
       }

       /**
        * Sets loading and success to false; placesResponse keeps whatever value it held before.
        */
       public final void invoke(ApiError error) {
          Intrinsics.checkParameterIsNotNull(error, "it");

          MutableLiveData<Boolean> loading = LocationViewModel.this.getLoading();
          Boolean failed = false;
          loading.setValue(failed);
          LocationViewModel.this.getSuccess().setValue(failed);
       }

       NearbyError() {
          super(1);
       }
    }

    private final class NearbySuccess extends Lambda implements Function1 {

       @Override
       public Object invoke(Object o) {
          this.handleSuccess((GooglePlacesResponse) o);
          return Unit.INSTANCE;
       }

       /**
        * The response is posted before success becomes true, so an observer reacting to success
        * already finds it in getPlacesResponse.
        */
       public final void handleSuccess(GooglePlacesResponse response) {
          Intrinsics.checkParameterIsNotNull(response, "it");


          LocationViewModel.this.getPlacesResponse().setValue(response);
          LocationViewModel.this.getLoading().setValue(false);
          LocationViewModel.this.getSuccess().setValue(true);
       }

       NearbySuccess() {
          super(1);
       }
    }

    private final class GeocodeError extends Lambda implements Function1 {
       final String address;

       @Override
       public Object invoke(Object o) {
          this.invoke((ApiError) o);
          return Unit.INSTANCE;
       }

       /**
        * Fetches app message 1050 from FindModuleHolder's provider and posts it to appMessage. It
        * also keeps the request URL and the error's response body, then clears loading; success is
        * left unchanged.
        */
       public final void invoke(ApiError error) {
          Intrinsics.checkParameterIsNotNull(error, "it");
          RemoteAppMessage appMessage = FindModuleHolder.INSTANCE.getAppMessageProvider().getAppMessage(1050);

          setRequestUrl(LocationViewModel.this, "https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=" + FindModuleHolder.INSTANCE.getFindConfig().getApiKey());
          setResponseBody(LocationViewModel.this, error.getResponse());
          LocationViewModel.this.getAppMessage().setValue(appMessage);
          LocationViewModel.this.getLoading().setValue(false);
       }

       GeocodeError(String address) {
          super(1);
          this.address = address;
       }
    }

    private final class GeocodeSuccess extends Lambda implements Function1 {
       final String address;

       @Override
       public Object invoke(Object o) {
          this.handleSuccess((LocationResponse) o);
          return Unit.INSTANCE;
       }

       /**
        * Branches on result count. Zero results take the error path, exactly one becomes the
        * chosen location, and null or two or more results are posted to getResults as they are.
        * For example, three results reach getResults unchanged, while one result is turned into a
        * KLocation.
        */
       public final void handleSuccess(LocationResponse response) {
          Intrinsics.checkParameterIsNotNull(response, "it");

          List<ResultsItemNew> addressList = response.getResults();

          // An empty list is treated like a failed request: same message id and URL, with the
          // response serialized by Gson as the stored body.
          if ( addressList != null && addressList.size() == 0) {

             RemoteAppMessage appMessage = FindModuleHolder.INSTANCE.getAppMessageProvider().getAppMessage(1050);

             setRequestUrl(LocationViewModel.this, "https://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&key=" + FindModuleHolder.INSTANCE.getFindConfig().getApiKey());
             setResponseBody(LocationViewModel.this, new Gson().toJson(response));

             // A null message leaves appMessage unchanged, but loading is still cleared below.
             if (appMessage != null) {
                LocationViewModel.this.getAppMessage().setValue(appMessage);
             }

             LocationViewModel.this.getLoading().setValue(false);

          } else {
             // A null list also lands in this branch, so getResults can receive null.
             if (addressList == null || addressList.size() != 1) {

                LocationViewModel.this.getResults().setValue(addressList);
                LocationViewModel.this.getLoading().setValue(false);
             } else {
                // A single match is taken as the chosen location.
                KLocation location = new KLocation();
                // Every read of element 0 is null-checked, so a null entry yields a KLocation
                // whose address and coordinates are null.
                ResultsItemNew addressItem = addressList.get(0);
                Double longitude = null;
                location.setAddress(addressItem != null ? addressItem.getFormattedAddress() : null);
                ResultsItemNew latItem = addressList.get(0);
                Geometry2 geometry;
                LatLngPoint latLocation;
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
                   Geometry2 lngGeometry = lngItem.getGeometry();
                   if (lngGeometry != null) {
                      LatLngPoint lngLocation = lngGeometry.getLocation();
                      if (lngLocation != null) {
                         longitude = lngLocation.getLng();
                      }
                   }
                }
                location.setLongitude(longitude);
                LocationViewModel.this.getLocationLiveData().setValue(location);
                LocationViewModel.this.getLoading().setValue(false);
             }

          }
       }

       GeocodeSuccess(String address) {
          super(1);
          this.address = address;
       }
    }

    /**
     * Request lambda for RxSingleKt; it captures the address when constructed, and invoke runs the
     * repository geocode call for it.
     */
    private final class GeocodeRequest extends Lambda<RestResponse<LocationResponse>> implements Function0<RestResponse<LocationResponse>> {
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
     * Same pattern as GeocodeRequest for the nearby search; the captured strings go to
     * getNearbyPlaces as longitude, latitude, placeType.
     */
    private final class NearbyRequest extends Lambda<RestResponse<GooglePlacesResponse>> implements Function0<RestResponse<GooglePlacesResponse>> {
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
