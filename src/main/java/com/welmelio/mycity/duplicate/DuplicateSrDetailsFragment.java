/*
 * Shows the full record of one service request, found by the number passed in the fragment
 * arguments, using data loaded through a view model scoped to this fragment. On view creation the
 * fragment registers three LiveData observers (loading state, loaded details, load error) and then
 * asks for the details, or shows a no-connectivity message if offline. When details arrive,
 * updateServiceRequestDetails fills the text fields, map, comments and photo pager, and caches the
 * response. The details button serializes that cached response with Gson and passes it on through
 * navigation. The embedded MapView gets its lifecycle calls forwarded from the fragment's
 * callbacks.
 */
package com.welmelio.mycity.duplicate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.viewtype.AppMessages;
import com.welmelio.mycity.srtemplatedetails.model.Template;
import com.welmelio.mycity.myservicerequest.details.CaseDetails;
import com.welmelio.mycity.myservicerequest.details.GISData;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;
import com.welmelio.mycity.photos.adapter.PhotoPagerAdapter;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;
import com.welmelio.mycity.utils.AccessibilityUtils;
import com.welmelio.mycity.utils.DateTimeUtilsKt;
import com.welmelio.mycity.utils.SpecificDetailsUtils;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.dialog.DialogBuilder;
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import app.network.util.NetworkErrorsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that renders the stored MySrCaseResponse; view lookups go through _$_findCachedViewById,
 * and every lookup is null-checked because it returns null when there is no root view.
 */
public final class DuplicateSrDetailsFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; while it is null, fetchDetails never asks the view
     * model to load anything.
     */
    private String serviceRequestNo;

    /**
     * Set only by updateServiceRequestDetails. Once it is non-null, fetchDetails skips reloading,
     * and it is the object serialized for the details check and for navigation.
     */
    private MySrCaseResponse response;

    /**
     * Assigned inside the getMapAsync callback, so it stays null until the map is ready.
     */
    private GoogleMap map;

    /**
     * Created once by obtainDuplicateSearchViewModel, which must run before observeViewModel and
     * fetchDetails because both do nothing while this is null.
     */
    private DuplicateSRViewModel viewModel;

    /**
     * Lazily created map from view id to view, emptied in onDestroyView so views from a destroyed
     * hierarchy are not handed out again.
     */
    private HashMap<Integer, View> findViewCache;

    @Override
    public String getScreenTitle() {
        return getResources().getString(R.string.screentitle_duplicatesrdetails);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments bundle the number stays null and the screen never loads details.
        serviceRequestNo = arguments != null ? arguments.getString("com.welmelio.extra.ServiceRequestNo") : null;
        return inflater.inflate(R.layout.fragment_duplicate_sr_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before observeViewModel and fetchDetails below, which silently skip their work
        // if the view model is still null.
        obtainDuplicateSearchViewModel();

        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            // MapView needs its lifecycle calls forwarded.
            mapView.onCreate(savedInstanceState);
        }

        TextView textSrDetails = (TextView) _$_findCachedViewById(ViewIds.textSrDetails);
        if (textSrDetails != null) {
            // Opens the service-specific details screen with the cached response.
            textSrDetails.setOnClickListener(v -> onViewSRSpecificDetailsClicked());
        }
        TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null) {
            // Tapping the error text retries the load, and it goes through the same connectivity
            // check again.
            textErrorMessage.setOnClickListener(v -> fetchDetails());
        }

        // Observers are registered before the first fetch so the loading flag and the result are
        // both received. They are tied to the view lifecycle owner, so they stop when the view is
        // destroyed.
        observeViewModel();
        fetchDetails();
    }

    /**
     * Offline, shows the no-connectivity app message in place of the details and returns without
     * loading. Online, hides the error text and loads only when a request number exists and no
     * response is cached yet. After the view is recreated, the cached response suppresses a new
     * request, and LiveData gives the new observer its current value, which renders the details
     * again.
     */
    private void fetchDetails() {
        Context context = getContext();
        // A null context skips this offline branch and the code goes on as if connected.
        if (context != null && !NetworkErrorsKt.isNetworkConnected(context)) {
            AppMessageProvider appMessageProvider = new AppMessageProvider();
            RemoteAppMessage appMessage = appMessageProvider.getAppMessage(AppMessages.getNoConnectivity());
            TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
            if (textErrorMessage != null) {
                // When no message is configured for that key, the text is cleared to null.
                textErrorMessage.setText(appMessage != null ? appMessage.getMessage() : null);
            }
            ScrollView viewDetails = (ScrollView) _$_findCachedViewById(ViewIds.viewDetails);
            if (viewDetails != null) {
                viewDetails.setVisibility(View.GONE);
            }
            if (textErrorMessage != null) {
                textErrorMessage.setVisibility(View.VISIBLE);
            }
            return;
        }

        TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null) {
            textErrorMessage.setVisibility(View.GONE);
        }

        // A second call after a successful load does nothing here, because response is already
        // set.
        if (serviceRequestNo != null && response == null) {
            if (viewModel != null) {
                viewModel.loadServiceRequestDetail(serviceRequestNo);
            }
        }
    }

    private void observeViewModel() {
        if (viewModel != null) {
            LiveData<Boolean> loadingLiveData = viewModel.getLoadingLiveData();
            if (loadingLiveData != null) {
                // Null values are ignored, and the isAdded check keeps progress calls away from a
                // fragment that has been detached from its activity.
                loadingLiveData.observe(getViewLifecycleOwner(), isLoading -> {
                    if (isAdded() && null != isLoading) {
                        FragmentActivity activity = getActivity();
                        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressduplicateSRDetails);
                        if (isLoading) {
                            if (activity != null) {
                                ViewUtils.showProgress(activity, progressBar);
                            }
                        } else {
                            if (activity != null) {
                                ViewUtils.hideProgress(activity, progressBar);
                            }
                        }
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData<MySrCaseResponse> srDetailLiveData = viewModel.getSrDetailLiveData();
            if (srDetailLiveData != null) {
                // Only non-null results are rendered; a null emission leaves the current screen as
                // it is.
                srDetailLiveData.observe(getViewLifecycleOwner(), detailsResponse -> {
                    if (detailsResponse != null) {
                        updateServiceRequestDetails(detailsResponse);
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData<Message> detailErrorLiveData = viewModel.getDetailErrorLiveData();
            if (detailErrorLiveData != null) {
                // A load error shows a dialog whose OK button goes back via onBackPressed, so the
                // user leaves this screen and does not stay on an empty one.
                detailErrorLiveData.observe(getViewLifecycleOwner(), message -> {
                    if (message != null && isAdded()) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            DialogBuilder builder = new SpannedDialogBuilder(fragmentActivity);
                            builder.createBuilder();
                            builder.setTitle(-1, message.getTitle());
                            builder.setMessage(-1, message.getFormattedMessage());
                            builder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
                                FragmentActivity currentActivity = getActivity();
                                if (currentActivity != null) {
                                    currentActivity.onBackPressed();
                                }
                            });
                            builder.show(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the response before anything else because configureSRDetailsVisibility serializes the
     * field, not the parameter. If the assignment moved later, that check would read the previous
     * or a null response.
     */
    private void updateServiceRequestDetails(MySrCaseResponse duplicateSRDetailsResponse) {
        response = duplicateSRDetailsResponse;

        TextView textSrType = (TextView) _$_findCachedViewById(ViewIds.textSrType);
        if (textSrType != null) {
            CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
            textSrType.setText(caseDetails != null ? caseDetails.getServiceRequestType() : null);
        }
        TextView textSrNo = (TextView) _$_findCachedViewById(ViewIds.textSrNo);
        if (textSrNo != null) {
            CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
            textSrNo.setText(caseDetails != null ? caseDetails.getSrNumber() : null);
        }
        TextView textSrCategory = (TextView) _$_findCachedViewById(ViewIds.textSrCategory);
        if (textSrCategory != null) {
            CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
            textSrCategory.setText(caseDetails != null ? caseDetails.getCategory() : null);
        }

        // Runs after the three texts are set, so the content descriptions are built from the new
        // values.
        AccessibilityUtils.INSTANCE.setFormattedContentDescription((TextView) _$_findCachedViewById(ViewIds.textSrType));
        AccessibilityUtils.INSTANCE.setFormattedContentDescription((TextView) _$_findCachedViewById(ViewIds.textSrNo));
        AccessibilityUtils.INSTANCE.setFormattedContentDescription((TextView) _$_findCachedViewById(ViewIds.textSrCategory));

        setSrLocation(duplicateSRDetailsResponse);

        // Show the SR Details only if we have additional details
        configureSRDetailsVisibility(duplicateSRDetailsResponse);

        TextView textSrStatus = (TextView) _$_findCachedViewById(ViewIds.textSrStatus);
        if (textSrStatus != null) {
            CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
            textSrStatus.setText(caseDetails != null ? caseDetails.getCurrentStatus() : null);
        }
        TextView textSrSubmittedDate = (TextView) _$_findCachedViewById(ViewIds.textSrSubmittedDate);
        if (textSrSubmittedDate != null) {
            // With no context the submitted date is set to null, which clears the field.
            Context context = getContext();
            String submittedDate;
            if (context != null) {
                CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
                submittedDate = DateTimeUtilsKt.dateConverter(context,
                        caseDetails != null ? caseDetails.getCurrentDate() : null);
            } else {
                submittedDate = null;
            }
            textSrSubmittedDate.setText(submittedDate);
        }

        // Called on every update, so the serviced-by row never shows on this screen.
        hideServicedBy();

        setComments(duplicateSRDetailsResponse);

        CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
        // A null media list takes the empty branch of setServiceRequestPhotos and hides the photo
        // section.
        setServiceRequestPhotos((ArrayList<String>) (caseDetails != null ? caseDetails.getMediaData() : null));

        // Finishes a successful render by replacing any error text with the scroll view of
        // details.
        TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null) {
            textErrorMessage.setVisibility(View.GONE);
        }
        ScrollView viewDetails = (ScrollView) _$_findCachedViewById(ViewIds.viewDetails);
        if (viewDetails != null) {
            viewDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When GIS data exists, shows the location label and map frame, then sets up the map
     * asynchronously. When it is absent, both are hidden and the map is never requested.
     */
    private void setSrLocation(MySrCaseResponse detailsResponse) {
        CaseDetails caseDetails = detailsResponse.getResponse();
        if (null != (caseDetails != null ? caseDetails.getGISData() : null)) {

            TextView textLabelSrLocation = (TextView) _$_findCachedViewById(ViewIds.textLabelSrLocation);
            if (textLabelSrLocation != null) {
                // Visible counterpart of the gone calls in the else branch below.
                ViewUtils.visible$default(textLabelSrLocation, false, 1, null);
            }
            FrameLayout mySrDetailsMapLayout = (FrameLayout) _$_findCachedViewById(ViewIds.mySrDetailsMapLayout);
            if (mySrDetailsMapLayout != null) {
                ViewUtils.visible$default(mySrDetailsMapLayout, false, 1, null);
            }

            MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
            if (mapView != null) {
                mapView.getMapAsync(mMap -> {

                    if (mMap == null) {
                        return;
                    }

                    // Cached for the fragment, but everything below uses it only inside this
                    // callback.
                    map = mMap;

                    if (map != null) {
                        // Zoom buttons, the my-location button and all gestures are switched off,
                        // so the map is a fixed, non-interactive preview.
                        UiSettings uiSettings = map.getUiSettings();
                        if (uiSettings != null) {
                            uiSettings.setZoomControlsEnabled(false);
                        }
                    }

                    if (map != null) {
                        UiSettings uiSettings = map.getUiSettings();
                        if (uiSettings != null) {
                            uiSettings.setMyLocationButtonEnabled(false);
                        }
                    }

                    if (map != null) {
                        UiSettings uiSettings = map.getUiSettings();
                        if (uiSettings != null) {
                            uiSettings.setAllGesturesEnabled(false);
                        }
                    }

                    // The GIS data is read again here rather than captured from the outer check,
                    // at the time the map becomes ready.
                    GISData gisData = detailsResponse.getResponse().getGISData();
                    List<Double> coordinates = gisData.getCoordinates();
                    LatLng latLng = null;
                    if (coordinates != null) {
                        // Index 0 is taken as latitude and index 1 as longitude; for example
                        // [40.7, -74.0] gives LatLng(40.7, -74.0). A null entry leaves latLng
                        // null, so no marker and no camera move happen.
                        Double latitude = coordinates.get(0);
                        if (latitude != null) {
                            Double longitude = coordinates.get(1);
                            if (longitude != null) {
                                latLng = new LatLng(latitude, longitude);
                            }
                        }
                    }
                    // The address text is filled only once the map is ready, and it is filled even
                    // when the coordinates are missing.
                    TextView textSrAddress = (TextView) _$_findCachedViewById(ViewIds.textSrAddress);
                    if (textSrAddress != null) {
                        textSrAddress.setText(gisData.getAddress());
                    }

                    MarkerOptions markerOptions = null;
                    if (latLng != null) {
                        // The marker title reuses the address shown in the text view.
                        markerOptions = new MarkerOptions().position(latLng).title(gisData.getAddress());
                    }

                    if (map != null && markerOptions != null) {
                        map.addMarker(markerOptions);
                    }

                    if (latLng != null) {
                        // Targets the point at zoom 12 with no tilt and no bearing, which gives a
                        // flat, north-up view.
                        CameraPosition cameraPosition = new CameraPosition(latLng, 12f, 0f, 0f);

                        if (map != null) {
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                });
            }
        } else {
            TextView textLabelSrLocation = (TextView) _$_findCachedViewById(ViewIds.textLabelSrLocation);
            if (textLabelSrLocation != null) {
                ViewUtils.gone(textLabelSrLocation);
            }
            FrameLayout mySrDetailsMapLayout = (FrameLayout) _$_findCachedViewById(ViewIds.mySrDetailsMapLayout);
            if (mySrDetailsMapLayout != null) {
                ViewUtils.gone(mySrDetailsMapLayout);
            }
        }
    }

    /**
     * Shows the details button only when the case has a template object, non-empty
     * service-specific data, and a non-empty list of validated properties. If any one of these
     * fails, the button is hidden.
     */
    private void configureSRDetailsVisibility(MySrCaseResponse duplicateSRDetailsResponse) {

        CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
        Template srTemplateObject = caseDetails != null ? caseDetails.getTemplateObject() : null;
        String serviceSpecificData = caseDetails != null ? caseDetails.getServiceSpecificData() : null;
        SpecificDetailsUtils specificDetailsUtils = SpecificDetailsUtils.INSTANCE;
        ArrayList<PropertiesItem> listPropertyItem =
                specificDetailsUtils.checkReadOnlyTypeAndReturnValidatedList(new Gson().toJson(response));

        TextView textSrDetails = (TextView) _$_findCachedViewById(ViewIds.textSrDetails);

        // If SR Details is empty in API response, hide the SR Details cta
        if (null == srTemplateObject || null == serviceSpecificData || serviceSpecificData.isEmpty()
                || null == listPropertyItem || listPropertyItem.size() <= 0) {

            if (textSrDetails != null) {
                ViewUtils.gone(textSrDetails);
            }

        } else {
            // Show the details
            if (textSrDetails != null) {
                ViewUtils.visible$default(textSrDetails, false, 1, null);
            }

        }
    }

    /**
     * An empty or null list hides both the photo container and its label. Otherwise a pager
     * adapter is built on the child fragment manager, and only while the fragment is attached to
     * an activity.
     */
    private void setServiceRequestPhotos(ArrayList<String> mediaData) {
        if (mediaData == null || mediaData.isEmpty()) {
            LinearLayout layoutPhotos = (LinearLayout) _$_findCachedViewById(ViewIds.layoutPhotos);
            if (layoutPhotos != null) {
                layoutPhotos.setVisibility(View.GONE);
            }
            TextView textLabelPhotos = (TextView) _$_findCachedViewById(ViewIds.textLabelPhotos);
            if (textLabelPhotos != null) {
                textLabelPhotos.setVisibility(View.GONE);
            }
        } else {
            if (getActivity() != null && isAdded()) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                // Uses the child fragment manager so the photo page fragments are owned by this
                // fragment and not by the activity.
                PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(childFragmentManager);
                pagerAdapter.setPhotoUris(mediaData);
                ViewPager pagerPhotos = (ViewPager) _$_findCachedViewById(ViewIds.pagerPhotos);
                if (pagerPhotos != null) {
                    pagerPhotos.setAdapter(pagerAdapter);
                }
            }
        }
    }

    /**
     * Hides both the value and its label so no empty row is left behind.
     */
    private void hideServicedBy() {

        TextView textSrServicedBy = (TextView) _$_findCachedViewById(ViewIds.textSrServicedBy);
        if (textSrServicedBy != null) {
            textSrServicedBy.setVisibility(View.GONE);
        }
        TextView textLabelServiceBy = (TextView) _$_findCachedViewById(ViewIds.textLabelServiceBy);
        if (textLabelServiceBy != null) {
            textLabelServiceBy.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the label and the text only when the description is non-empty; a null or empty
     * description hides the label.
     */
    private void setComments(MySrCaseResponse duplicateSRDetailsResponse) {
        CaseDetails caseDetails = duplicateSRDetailsResponse.getResponse();
        String comments = caseDetails != null ? caseDetails.getSrDescription() : null;
        TextView textLabelComments = (TextView) _$_findCachedViewById(ViewIds.textLabelComments);
        if (comments == null || comments.length() == 0) {
            if (textLabelComments != null) {
                textLabelComments.setVisibility(View.GONE);
            }
        } else {
            if (textLabelComments != null) {
                textLabelComments.setVisibility(View.VISIBLE);
            }
            TextView textComments = (TextView) _$_findCachedViewById(ViewIds.textComments);
            if (textComments != null) {
                textComments.setText(comments);
                textComments.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the cached response as JSON under the bundle key to the service-specific details
     * destination.
     */
    private void onViewSRSpecificDetailsClicked() {

        Bundle bundle = new Bundle();
        bundle.putString("com.app.extra.SRDetails", new Gson().toJson(response));
        FragmentKt.findNavController(this)
                .navigate(R.id.action_duplicateSrDetailsFragment_to_duplicateSRSpecificDetails, bundle);
    }

    private void obtainDuplicateSearchViewModel() {
        // Reuses an existing instance. ViewModelProvider scoped to this fragment returns the same
        // view model across view recreations.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DuplicateSRViewModel.class);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    /**
     * On a cache miss, looks the id up in the current root view and stores the result. If there is
     * no root view, it returns null without caching anything. A stored null counts as a miss, so
     * the lookup is tried again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the MapView after the fragment itself has resumed.
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to the map before the fragment's own pause, the reverse of the order used
        // in onResume.
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed along with the view. The cache is cleared last because the map
        // lookup above still needs it, and a recreated view must not get back views from the old
        // hierarchy.
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

}
