/*
 * Shows the details of one service request. The fragment reads the request number from its
 * arguments and, when the device is online, asks a fragment-scoped view model to fetch the
 * details; offline, it shows a server-provided message instead. Three LiveData observers drive the
 * screen: the loading flag toggles a progress bar, the details response goes to bindDetails, and a
 * message opens a dialog that leaves the screen. bindDetails fills the text fields, a static map
 * preview, photos, and a link to a separate specific-details screen. The embedded MapView's
 * lifecycle is forwarded by hand, and view lookups go through a per-view cache.
 */
package com.welmelio.mycity.myservicerequest;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.network.util.NetworkErrorsKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.photos.adapter.PhotoPagerAdapter;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;
import com.welmelio.mycity.srtemplatedetails.model.Template;
import com.welmelio.mycity.utils.AccessibilityUtils;
import com.welmelio.mycity.utils.AccessibilityUtilsKt;
import com.welmelio.mycity.utils.DateTimeUtilsKt;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.welmelio.mycity.utils.SpecificDetailsUtils;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.dialog.DialogBuilder;
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyServiceRequestDetailsFragment extends BaseFragment  {
    /**
     * Set in onCreateView from the fragment arguments. It is null when there are no arguments or
     * the key is absent, and it is then passed unchanged into the request.
     */
    private String serviceRequestNo;
    /**
     * Rebuilt on every loadDetails call, so a retry from the error text sends a fresh request for
     * the same number.
     */
    private MyServiceRequestDetailsRequest request;
    /**
     * Assigned in observeViewModel. loadDetails skips the fetch while this is still null, which is
     * why observeViewModel must run first.
     */
    private MyServiceRequestDetailsViewModel viewModel;
    /**
     * Assigned only inside the map-ready callback of showLocation, and only read there.
     */
    private GoogleMap map;
    /**
     * Holds the last response passed to bindDetails and is null before the first one arrives.
     * updateSpecificDetailsVisibility and the specific-details click serialize this field with
     * Gson rather than taking a parameter.
     */
    private MyServiceRequestDetailsResponse response;

    @Override
    public String getScreenTitle() {
        return this.getResources().getString(R.string.screentitle_servicerequestdetails);
    }

    public MyServiceRequestDetailsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read here, so serviceRequestNo is already set when onViewCreated calls
        // loadDetails.
        Bundle args = getArguments();

        serviceRequestNo = args != null ? args.getString("com.welmelio.extra.ServiceRequestNo") : null;

        return inflater.inflate(R.layout.fragment_my_service_request_details, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MapView needs onCreate before onResume. It is forwarded here, once for each newly
        // created view, using the saved state passed to onViewCreated.
        MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
        if (mapView != null)
            mapView.onCreate(savedInstanceState);

        // Tapping the specific-details label navigates to that screen with the current response.
        TextView textSrDetails = (TextView)_$_findCachedViewById(ViewIds.textSrDetails);
        if (textSrDetails != null)
            textSrDetails.setOnClickListener(it -> onViewSRSpecificDetailsClicked());
        // Tapping the error text retries the whole load, including the connectivity check.
        TextView textErrorMessage = (TextView)_$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null)
            textErrorMessage.setOnClickListener(it -> loadDetails());

        // The observers are registered, and viewModel is assigned, before the first fetch. This
        // ensures the first loading and details values reach the view and that loadDetails finds a
        // non-null view model.
        observeViewModel();

        loadDetails();
    }

    // Without a network connection an offline message is shown instead of requesting the details.
    private void loadDetails() {
        // The connectivity check needs an activity; with no activity it is skipped and the fetch
        // is attempted anyway.
        FragmentActivity it = this.getActivity();
        if (it != null) {
            if (!NetworkErrorsKt.isNetworkConnected(it)) {
                AppMessageProvider appMessageProvider = new AppMessageProvider();
                // If no message is found for the code, the error text is set to null but is still
                // shown.
                RemoteAppMessage remoteAppMessage = appMessageProvider.getAppMessage(ViewTypes.Companion.getMessageCode());

                TextView textErrorMessage = (TextView)_$_findCachedViewById(ViewIds.textErrorMessage);
                if (textErrorMessage != null)
                    textErrorMessage.setText(remoteAppMessage != null ? remoteAppMessage.getMessage(): null);
                ScrollView viewDetails = (ScrollView)_$_findCachedViewById(ViewIds.viewDetails);
                if (viewDetails != null)
                    ViewUtils.hideView(viewDetails);
                TextView shownErrorMessage = (TextView)_$_findCachedViewById(ViewIds.textErrorMessage);
                if (shownErrorMessage != null)
                    ViewUtils.showView(shownErrorMessage);

                // Moves accessibility focus to the error so screen readers announce it right away.
                AccessibilityUtilsKt.setAccessibilityFocusOnView(getContext(),((TextView)_$_findCachedViewById(ViewIds.textErrorMessage)));
                return;
            }
        }

        // Online path: any earlier offline error is hidden. The details scroll view stays as it is
        // until bindDetails shows it.
        TextView textErrorMessage = (TextView)_$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null)
            ViewUtils.hideView(textErrorMessage);

        request = new MyServiceRequestDetailsRequest(serviceRequestNo);
        if(request != null && viewModel != null)
        viewModel.fetchDetails(request);
    }

    private void observeViewModel() {
        // The provider is keyed on the fragment, so each new view of this fragment gets the same
        // view model instance and its retained LiveData.
        viewModel = new ViewModelProvider(this).get(MyServiceRequestDetailsViewModel.class);
        if(viewModel != null) {
            LiveData loading = viewModel.getLoading();
            if (loading != null)
            loading.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean it) {
                    // Values arriving while the fragment is detached or has no activity, and null
                    // values, are ignored.
                    boolean isAdded = MyServiceRequestDetailsFragment.this.isAdded();
                    if (isAdded && MyServiceRequestDetailsFragment.this.getActivity() != null && it != null)
                        if (it) {
                            FragmentActivity it1 = MyServiceRequestDetailsFragment.this.getActivity();
                            if (it1 != null) {
                                ViewUtils.showProgress(it1, (ProgressBar)MyServiceRequestDetailsFragment.this.
                                                                                                _$_findCachedViewById(ViewIds.progressMySRDetails));
                            }
                        } else {
                            FragmentActivity it1 = MyServiceRequestDetailsFragment.this.getActivity();
                            if (it1 != null) {
                                ViewUtils.hideProgress(it1, (ProgressBar)MyServiceRequestDetailsFragment.this.
                                                                                                _$_findCachedViewById(ViewIds.progressMySRDetails));
                            }
                        }
                }

            });
        }

        if(viewModel != null) {
        LiveData details = viewModel.getDetails();
        if (details != null)
        details.observe(this.getViewLifecycleOwner(), new Observer<MyServiceRequestDetailsResponse>() {
            @Override
            public final void onChanged(MyServiceRequestDetailsResponse it) {
                boolean isAdded = MyServiceRequestDetailsFragment.this.isAdded();
                if (isAdded && MyServiceRequestDetailsFragment.this.getActivity() != null && it != null)
                    MyServiceRequestDetailsFragment.this.bindDetails(it);
            }
        });}

        if(viewModel != null) {
        LiveData message = viewModel.getMessage();
        if (message != null)
        message.observe(this.getViewLifecycleOwner(), new Observer<Message>() {
            @Override
            public final void onChanged(Message it) {
                if (it != null) {
                    if (MyServiceRequestDetailsFragment.this.isAdded()) {
                        FragmentActivity it1 = MyServiceRequestDetailsFragment.this.getActivity();
                        if (it1 != null) {
                            DialogBuilder dialogBuilder = new SpannedDialogBuilder(it1);
                            dialogBuilder.createBuilder();
                            dialogBuilder.setTitle(-1, it.getTitle());
                            dialogBuilder.setMessage(-1, it.getFormattedMessage());

                            dialogBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int item) {
                                    ComponentActivity componentActivity = MyServiceRequestDetailsFragment.this.getActivity();
                                    if (componentActivity != null) {
                                        componentActivity.onBackPressed();
                                    }
                                }
                            });

                            dialogBuilder.show(true);
                        }
                    }
                }
            }
        });}
    }

    private void bindDetails(MyServiceRequestDetailsResponse mySRDetailsResponse) {
        // Stored first because updateSpecificDetailsVisibility reads this field rather than its
        // parameter, and the details click serializes it later.
        this.response = mySRDetailsResponse;
        TextView textSrType = (TextView)_$_findCachedViewById(ViewIds.textSrType);
        if (textSrType != null)
            textSrType.setText(mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getSrWorkgroup(): null);
        TextView textSrNo = (TextView)_$_findCachedViewById(ViewIds.textSrNo);
        if (textSrNo != null)
            textSrNo.setText((mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getSrNumber(): null));
        TextView textSrCategory = (TextView)_$_findCachedViewById(ViewIds.textSrCategory);
        if (textSrCategory != null)
            textSrCategory.setText((mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getCategory(): null));

        // These run after the three texts above are assigned, so they see the new values.
        AccessibilityUtils.INSTANCE.setFormattedContentDescription(((TextView)_$_findCachedViewById(ViewIds.textSrType)));
        AccessibilityUtils.INSTANCE.setFormattedContentDescription(((TextView)_$_findCachedViewById(ViewIds.textSrNo)));
        AccessibilityUtils.INSTANCE.setFormattedContentDescription(((TextView)_$_findCachedViewById(ViewIds.textSrCategory)));

        // Each call below copes with a missing inner response on its own by hiding or blanking its
        // part of the screen.
        this.showLocation(mySRDetailsResponse);
        this.updateSpecificDetailsVisibility(mySRDetailsResponse);
        TextView textSrStatus = (TextView)_$_findCachedViewById(ViewIds.textSrStatus);
        if (textSrStatus != null)
            textSrStatus.setText((mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getCurrentStatus(): null));

        TextView textSrSubmittedDate =  ((TextView)_$_findCachedViewById(ViewIds.textSrSubmittedDate));
        if(textSrSubmittedDate != null) {
            Context context = this.getContext();
            // The raw date is formatted by dateConverter only when a context is available;
            // otherwise the field is cleared.
            textSrSubmittedDate.setText(context != null
                                            ? DateTimeUtilsKt.dateConverter(context, mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getCurrentDate() : null)
                                                    : null);
        }

        this.bindServicedBy(mySRDetailsResponse);
        this.bindComments(mySRDetailsResponse);
        // A null or empty media list hides the photo section in setServiceRequestPhotos.
        this.setServiceRequestPhotos(mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getMediaData() : null);

        // The last step reverses the offline state by hiding the error and showing the details
        // container.
        TextView textErrorMessage = (TextView)_$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null)
            ViewUtils.hideView(textErrorMessage);
        ScrollView viewDetails = (ScrollView)_$_findCachedViewById(ViewIds.viewDetails);
        if (viewDetails != null)
            ViewUtils.showView(viewDetails);
    }

    /**
     * When GIS data is present, the location label and map frame are shown and the map is filled
     * once it is ready. Otherwise both are hidden.
     */
    private final void showLocation(final MyServiceRequestDetailsResponse detailsResponse) {
        if ((detailsResponse.getResponse() != null ? detailsResponse.getResponse().getGISData() : null) != null) {
            TextView textLabelSrLocation = (TextView)_$_findCachedViewById(ViewIds.textLabelSrLocation);
            if(textLabelSrLocation != null)
            ViewUtils.showView(textLabelSrLocation);

            FrameLayout mySrDetailsMapLayout = (FrameLayout)_$_findCachedViewById(ViewIds.mySrDetailsMapLayout);
            if(mySrDetailsMapLayout != null)
            ViewUtils.showView(mySrDetailsMapLayout);

            MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
            if(mapView != null)
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public final void onMapReady(GoogleMap map) {
                    if (map == null) {
                        return;
                    } else {
                        MyServiceRequestDetailsFragment.this.map = map;
                        GoogleMap googleMap = MyServiceRequestDetailsFragment.this.map;
                        if (googleMap != null) {
                            // Zoom controls, the my-location button and all gestures are turned
                            // off, which makes the map a non-interactive preview.
                            UiSettings zoomSettings = googleMap.getUiSettings();
                            if (zoomSettings != null) {
                                zoomSettings.setZoomControlsEnabled(false);
                            }
                        }

                        googleMap = MyServiceRequestDetailsFragment.this.map;
                        if (googleMap != null) {
                            UiSettings locationSettings = googleMap.getUiSettings();
                            if (locationSettings != null) {
                                locationSettings.setMyLocationButtonEnabled(false);
                            }
                        }

                        googleMap = MyServiceRequestDetailsFragment.this.map;
                        if (googleMap != null) {
                            UiSettings gestureSettings = googleMap.getUiSettings();
                            if (gestureSettings != null) {
                                gestureSettings.setAllGesturesEnabled(false);
                            }
                        }

                        GisData gisData = detailsResponse.getResponse().getGISData();
                        // Index 0 is read as latitude and index 1 as longitude. For example,
                        // [51.5, -0.12] gives LatLng(51.5, -0.12). If the list is null or either
                        // entry is null, latLng stays null, so no marker is added and the camera
                        // is not moved.
                        List<Double> coordinates = gisData.getCoordinates();
                        LatLng latLng = null;
                        if (coordinates != null) {
                            Double coordinate = coordinates.get(0);
                            if (coordinate != null) {
                                double lat = coordinate;
                                coordinate = coordinates.get(1);
                                if (coordinate != null) {
                                    double lng = coordinate;
                                    latLng = new LatLng(lat, lng);
                                }
                            }
                        }

                        // The address text is set even when no usable coordinates were found.
                        TextView textSrAddress = (TextView)MyServiceRequestDetailsFragment.this._$_findCachedViewById(ViewIds.textSrAddress);
                        if (textSrAddress != null) {
                            textSrAddress.setText(gisData.getSrAddress());
                        }

                        MarkerOptions markerOptions = null;
                        if(latLng != null)
                             markerOptions = ((new MarkerOptions())).position(latLng)
                            .title(gisData.getSrAddress());

                        GoogleMap markerMap = MyServiceRequestDetailsFragment.this.map;
                        if (markerMap != null && markerOptions != null) {
                            markerMap.addMarker(markerOptions);
                        }

                        if (latLng != null) {
                            // The camera is centred on the point at zoom 12 with no tilt or
                            // bearing, and it is animated rather than jumped.
                            CameraPosition cameraPosition = new CameraPosition(latLng, 12.0F,
                                    0.0F, 0.0F);
                            markerMap = MyServiceRequestDetailsFragment.this.map;
                            if (markerMap != null) {
                                markerMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }
                        }

                    }
                }
            });
        } else {
             TextView textLabelSrLocation = (TextView)_$_findCachedViewById(ViewIds.textLabelSrLocation);
            if (textLabelSrLocation != null)
            ViewUtils.hideView(textLabelSrLocation);

            FrameLayout mySrDetailsMapLayout = (FrameLayout)_$_findCachedViewById(ViewIds.mySrDetailsMapLayout);
            if (mySrDetailsMapLayout != null)
            ViewUtils.hideView(mySrDetailsMapLayout);
        }
    }

    private final void updateSpecificDetailsVisibility(final MyServiceRequestDetailsResponse detailsResponse) {
        // The specific-details link is shown only when all of these hold: a template exists, the
        // service-specific data string is non-empty, and the list validated from the JSON of the
        // whole response has at least one property. Otherwise the link is hidden.
        Template template = detailsResponse.getResponse() != null ? detailsResponse.getResponse().getTemplateObject() : null;
        String data = detailsResponse.getResponse() != null ? detailsResponse.getResponse().getServiceSpecificData() : null;

        ArrayList<PropertiesItem> propertiesItems =
                SpecificDetailsUtils.INSTANCE.checkReadOnlyTypeAndReturnValidatedList(new Gson().toJson(response));

        TextView textSrDetails = (TextView)_$_findCachedViewById(ViewIds.textSrDetails);
        if (template != null && data != null && !data.isEmpty() && propertiesItems != null && propertiesItems.size() > 0) {
            if (textSrDetails != null)
            ViewUtils.showView(textSrDetails);
        } else {
            if (textSrDetails != null)
            ViewUtils.hideView(textSrDetails);

        }

    }

    private final void setServiceRequestPhotos(ArrayList<String> photos) {
        // A null list and an empty list are treated the same, and both hide the photos.
        boolean hidePhotos = photos != null && !photos.isEmpty()
                ? false : true;

        if (hidePhotos) {
            // The pager layout and its label are hidden together.
            LinearLayout layoutPhotos = (LinearLayout)_$_findCachedViewById(ViewIds.layoutPhotos);
            if (layoutPhotos != null)
            ViewUtils.hideView(layoutPhotos);
            TextView textLabelPhotos = (TextView)_$_findCachedViewById(ViewIds.textLabelPhotos);
            if (textLabelPhotos != null)
            ViewUtils.hideView(textLabelPhotos);
        } else if(getActivity() != null && isAdded())  {
            // The child fragment manager ties the photo pages to this fragment's lifecycle. The
            // adapter is only set while the fragment is attached to an activity.
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this.getChildFragmentManager());
            adapter.setPhotoUris(photos);
            ViewPager pagerPhotos = (ViewPager)_$_findCachedViewById(ViewIds.pagerPhotos);
            if (pagerPhotos != null)
            pagerPhotos.setAdapter(adapter);
        }

    }

    private final void bindServicedBy(final MyServiceRequestDetailsResponse mySRDetailsResponse) {
        // The label and value are hidden together when the serviced-by text is null or empty, and
        // otherwise both are filled and shown.
        CharSequence servicedBy = mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getServicedBy() : null;
        boolean isEmpty = servicedBy == null || servicedBy.length() == 0;
        if (isEmpty) {
            TextView textSrServicedBy = (TextView)_$_findCachedViewById(ViewIds.textSrServicedBy);
            if (textSrServicedBy != null)
            ViewUtils.hideView(textSrServicedBy);
            TextView textLabelServiceBy = (TextView)_$_findCachedViewById(ViewIds.textLabelServiceBy);
            if (textLabelServiceBy != null)
            ViewUtils.hideView(textLabelServiceBy);
        } else {
            TextView textLabelServiceBy = (TextView)_$_findCachedViewById(ViewIds.textLabelServiceBy);
            if (textLabelServiceBy != null)
            ViewUtils.showView(textLabelServiceBy);
            TextView textSrServicedBy = (TextView)_$_findCachedViewById(ViewIds.textSrServicedBy);
            if (textSrServicedBy != null)
            textSrServicedBy.setText((mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getServicedBy() : null));
            TextView shownServicedBy = (TextView)_$_findCachedViewById(ViewIds.textSrServicedBy);
            if (shownServicedBy != null)
            ViewUtils.showView(shownServicedBy);
        }

    }

    private final void bindComments(final MyServiceRequestDetailsResponse mySRDetailsResponse) {
        String comments = mySRDetailsResponse.getResponse() != null ? mySRDetailsResponse.getResponse().getSrDescription() : null;
        // The comments come from the request description. When it is null or empty, the label is
        // hidden; when it has text, the label and text are both shown.
        boolean hideComments = comments == null || comments.length() == 0;
        if (hideComments) {
            TextView textLabelComments = (TextView)_$_findCachedViewById(ViewIds.textLabelComments);
            if (textLabelComments != null)
            ViewUtils.hideView(textLabelComments);
        } else {
            TextView textLabelComments = (TextView)_$_findCachedViewById(ViewIds.textLabelComments);
            if (textLabelComments != null)
            ViewUtils.showView(textLabelComments);
            TextView textComments = (TextView)_$_findCachedViewById(ViewIds.textComments);
            if (textComments != null)
            textComments.setText((comments));
            TextView shownComments = (TextView)_$_findCachedViewById(ViewIds.textComments);
            if (shownComments != null)
            ViewUtils.showView(shownComments);
        }

    }

    private final void onViewSRSpecificDetailsClicked() {
        Bundle bundle = new Bundle();
        // The whole response is passed as a JSON string in the navigation arguments. If no details
        // have been bound yet, the field is null.
        bundle.putString("com.app.extra.SRDetails", new Gson().toJson(response));


        androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .navigate(R.id.action_global_mySRSpecificDetailsFragmentNew, bundle);

    }


    @Override
    public void onPause() {
        MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        // Low-memory events are passed on to the MapView as well.
        super.onLowMemory();
        MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
        if (mapView != null)
            mapView.onResume();
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "MyService Requests Details Screen");
    }

    /**
     * A shared instance of an empty holder class that has no members and a private constructor.
     */
    public static final MyServiceRequestDetailsFragment.Companion Companion = new MyServiceRequestDetailsFragment.Companion();
    static public final class Companion {
        private Companion() {
        }
    }

    /**
     * Maps view ids to views found under the current root view. It is created on first lookup and
     * cleared in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        MapView mapView = (MapView)_$_findCachedViewById(ViewIds.mapView);
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

}
