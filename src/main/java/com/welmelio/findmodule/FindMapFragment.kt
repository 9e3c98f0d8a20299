/*
 * Shows a map screen where the user picks a location and sees nearby places of one chosen category
 * as clustered markers. A location comes from a one-shot device fix, a typed address geocoded by
 * the view model, a dragged marker, or the saved location when permission or location services are
 * refused. Each of these ends in plotLocationMarker, which redraws the single user marker and
 * moves the camera. After 400 ms it asks the view model for nearby places of the current
 * mPlaceType, and the results come back through LiveData observers that refill the cluster
 * manager. The map must be ready before any plotting: plotLocationMarker returns early while mMap
 * is null, and the cluster manager exists only after onMapReadyImpl.
 */
package com.welmelio.findmodule

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import com.welmelio.findmodule.filter.CategoryFilterAdapter
import com.welmelio.findmodule.dialog.ConfirmDialog
import com.welmelio.findmodule.dialog.ListDialog
import com.welmelio.findmodule.location.LocationViewModel
import com.welmelio.findmodule.pojo.FilterModel
import com.welmelio.findmodule.pojo.GooglePlace
import com.welmelio.findmodule.pojo.GooglePlacesResponse
import com.welmelio.findmodule.pojo.KLocation
import com.welmelio.findmodule.pojo.Places
import com.welmelio.findmodule.pojo.ResultsItemNew
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.LocationTracker
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.ViewUtils
import app.network.util.isNetworkConnected
import com.welmelio.findmodule.data.SavedLocationStore
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as the map's marker drag listener, so the draggable user marker reports back here when a
 * drag ends.
 */
class FindMapFragment : BaseFragment(), GoogleMap.OnMarkerDragListener {

    /**
     * Used by the "Yes" button of the GPS dialog: opens the system location-source settings
     * screen, then dismisses the dialog.
     */
    private class GpsSettingsClickListener(private val context : Context) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, id: Int) {
            val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(callGPSSettingIntent)
            dialog.dismiss()
        }

    }

    /**
     * Posted with a delay by plotLocationMarker. The latitude parameter is not stored, and the
     * coordinates come from the captured location.
     */
    private class AddressLookupRunnable(
        latitude: Double,
        private val fragment: FindMapFragment,
        private val location: KLocation) : Runnable {

        /**
         * Reads the fragment's place type when it runs, not when it is posted, so a category
         * changed in the meantime is the one searched. A null type skips the search.
         */
        override fun run() {
            val placesType = fragment.mPlaceType
            if (placesType != null) {

                fragment.mViewModel?.searchPlacesNearby(
                    location.longitude.toString(),
                    location.latitude.toString(),
                    placesType)

            }
        }

    }

    /**
     * Wraps the device location requests; created in onViewCreated only when a context exists, so
     * every use goes through a safe call.
     */
    var mKLocationManager: LocationTracker? = null
        private set

    private var mActivity: Activity? = null
    private var mDrawerLayout: DrawerLayout? = null
    private var mSubDrawerView: View? = null

    /**
     * The single user-location marker on the map. Its position is the source point for both the
     * category search and the distance shown for a place.
     */
    private var mUserMarker: Marker? = null
    private var mMap: GoogleMap? = null
    private var mFilterAdapter: CategoryFilterAdapter? = null
    private var mViewModel: LocationViewModel? = null
    /**
     * Place-type string sent to the nearby search. It starts as "police", matching "Police
     * Stations", the category pre-checked in setupFilterList.
     */
    private var mPlaceType: String? = "police"

    /**
     * Rebuilt on each request for the current location and removed after its first result or in
     * onDestroyView.
     */
    var mLocationCallback: LocationCallback? = null
        private set

    /**
     * Assigned only in onMapReadyImpl, once both a context and a map exist; reading it earlier
     * throws, so place results depend on the map being ready.
     */
    private lateinit var mClusterManager: ClusterManager<Places>

    /**
     * Stays true until a back press finds the drawer closed and loading complete; after that
     * isBackHandled reports false.
     */
    private var mBackHandled = true
    /**
     * Set to false while the map loads and back to true once a location path has started (GPS
     * check or saved location); back presses in between only show a toast.
     */
    private var mLoadingComplete = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_map_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered first and tied to viewLifecycleOwner, so they stop when this
        // view is destroyed.
        observeViewModel()

        // The location request and settings request are built before any plotCurrentLocation call
        // can ask the tracker for updates.
        mKLocationManager = context?.let { LocationTracker(it) }
        mKLocationManager?.createLocationRequest()
        mKLocationManager?.buildLocationSettingsRequest()

        mDrawerLayout = requireView().findViewById(R.id.drawerLayout)
        mSubDrawerView = requireView().findViewById<LinearLayout>(R.id.subDrawerView)

        // MapView must receive onCreate with the saved state before getMapAsync is called in
        // loadMapIfPlayServicesAvailable.
        requireView().findViewById<MapView>(R.id.mapView)!!.onCreate(savedInstanceState)

        loadMapIfPlayServicesAvailable()
        setupFilterList()

        requireView().findViewById<FloatingActionButton>(R.id.fabFilter)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Toggles the filter drawer: closes it if it is open, otherwise opens it.
                if (mDrawerLayout?.isDrawerOpen(mSubDrawerView as LinearLayout) == true) {
                    mDrawerLayout?.closeDrawers()
                } else {
                    mDrawerLayout?.openDrawer(mSubDrawerView as LinearLayout)
                }
            }
        })

        requireView().findViewById<FloatingActionButton>(R.id.fabCurrentLocation)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Runs the same GPS check as the startup path, so a fresh one-shot fix is plotted
                // or the enable-GPS dialog appears.
                context?.let { checkGPSStatus(it) }
            }
        })

        requireView().findViewById<TextView>(R.id.textCancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDrawerLayout?.closeDrawers()
            }
        })

        requireView().findViewById<TextView>(R.id.textDone)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Maps the checked category label to a place-type string. A null selection or an
                // unmatched label keeps the previous type.
                val selectedCategory: String? = mFilterAdapter?.getCheckedItem()
                if (selectedCategory != null) {
                    if (selectedCategory == "Police Stations") {
                        mPlaceType = "police"
                    } else if (selectedCategory == "Fire Stations") {
                        mPlaceType = "fire_station"
                    } else if (selectedCategory == "Libraries") {
                        mPlaceType = "library"
                    } else if (selectedCategory == "Museum") {
                        mPlaceType = "museum"
                    } else if (selectedCategory == "Parking Lots") {
                        mPlaceType = "parking"
                    } else if (selectedCategory == "Parks") {
                        mPlaceType = "park"
                    } else if (selectedCategory == "Theatre") {
                        mPlaceType = "movie_theater"
                    } else if (selectedCategory == "Zoo") {
                        mPlaceType = "zoo"
                    }
                }
                // Replotting at the existing marker reruns the delayed nearby search with the new
                // type; without a marker the drawer only closes.
                var kLocation = KLocation()
                if (mUserMarker != null) {
                    kLocation.latitude = mUserMarker?.position?.latitude
                    kLocation.longitude = mUserMarker?.position?.longitude
                    plotLocationMarker(kLocation)
                }
                mDrawerLayout?.closeDrawers()
            }
        })

        requireView().findViewById<EditText>(R.id.editAddress)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a lookup; other editor actions are
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onFindClick()
                    return true
                }
                return false
            }

        })

        requireView().findViewById<EditText>(R.id.editAddress)!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Index 2 of getCompoundDrawables is the right drawable (the array is left, top,
                // right, bottom).
                val DRAWABLE_RIGHT = 2
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release whose raw X lies within the right drawable's width from the
                    // field's right edge counts as a tap on the clear icon and consumes the event.
                    if (event.getRawX() >= requireView().findViewById<EditText>(R.id.editAddress)!!.getRight() - requireView().findViewById<EditText>(
                            R.id.editAddress)!!.getCompoundDrawables().get(
                            DRAWABLE_RIGHT).getBounds().width()
                    ) {
                        // Tapping the right-hand drawable clears the address
                        requireView().findViewById<EditText>(R.id.editAddress)!!.setText("")
                        return true
                    }
                }
                return false
            }
        })

        requireView().findViewById<Button>(R.id.btnFind)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onFindClick()
            }
        })

        // Places the caret after any existing text in the address field.
        val length = requireView().findViewById<EditText>(R.id.editAddress)?.text?.length
        if (length != null) {
            requireView().findViewById<EditText>(R.id.editAddress)?.setSelection(length)
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs each fragment lifecycle call forwarded by hand; onPause and onDestroyView
        // do the same.
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Stops pending location updates before the view goes away, so a late fix does not plot
        // onto a destroyed view.
        mLocationCallback?.let { mKLocationManager?.removeLocationUpdates(it) }
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    private fun observeViewModel() {

        // Scoped to this fragment, so the view model and its LiveData outlive view recreation
        // within the same fragment.
        mViewModel = ViewModelProvider(this).get(
            LocationViewModel::class.java
        )

        mViewModel?.loading?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) {
                    activity?.let { it1 -> ViewUtils.showProgress(it1,requireView().findViewById(R.id.findMapProgressBar)) }
                } else {
                    activity?.let { it1 -> ViewUtils.hideProgress(it1,requireView().findViewById(R.id.findMapProgressBar)) }
                }
                // Resetting to null marks the event consumed; the null is skipped by the it?.let
                // above, so a redelivered value does not toggle the progress again.
                mViewModel?.loading?.setValue(null)
            }


        })

        mViewModel?.success?.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The flag is cleared before the response is read, so a new observer after view
                // recreation does not rebuild the clusters from a stale event.
                mViewModel?.success?.setValue(null)
                if (it) {

                    val googlePlacesResponse: GooglePlacesResponse? = mViewModel?.placesResponse?.value as GooglePlacesResponse?
                    var googlePlaces: List<GooglePlace?>? =  googlePlacesResponse?.results
                    val places: MutableList<Places?> = ArrayList<Places?>()

                    if (googlePlaces != null) {
                        for (googlePlace in googlePlaces) {
                            var lat: Double? = null
                            var lng: Double? = null
                            if (googlePlace?.geometry != null) {
                                if (googlePlace?.geometry?.location != null) {
                                    lat = googlePlace?.geometry?.location?.lat?.let { it-> googlePlace?.geometry?.location?.lat?.toDouble() }
                                    lng = googlePlace?.geometry?.location?.lng?.let { it-> googlePlace?.geometry?.location?.lng?.toDouble() }
                                    val name: String? = googlePlace?.name
                                    val vicinity: String? = googlePlace?.vicinity
                                    val icon: String? = googlePlace?.icon

                                    // A place is built only when latitude, longitude, name,
                                    // vicinity and icon are all non-null; results missing any of
                                    // them are dropped.
                                    var place = lat?.let {
                                        lng?.let {
                                            name?.let {
                                                vicinity?.let {
                                                    icon?.let {
                                                        Places(lat, lng, name, vicinity, icon)
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (place != null) {
                                        places.add(place)
                                    }
                                }
                            }
                        }
                    }
                    // Replaces rather than adds, so each search shows only its own results;
                    // cluster() redraws the markers.
                    mClusterManager.clearItems()
                    mClusterManager.addItems(places)
                    mClusterManager.cluster()
                } else {
                    println("places failed")
                }
            }
        })

        mViewModel?.locationLiveData?.observe(viewLifecycleOwner, Observer {
            it.let {
                // Skips the value if the fragment is detached; otherwise fills the address field
                // and plots the location.
                if (isAdded  && it != null) {
                    setAddressAndPlot(it)
                }

            }
        })

        mViewModel?.appMessage?.observe(viewLifecycleOwner, Observer {
            it.let {
                if (isAdded
                    && activity != null
                    && it != null) {
                    mViewModel?.appMessage?.setValue(null)

                    // A message without a title produces no dialog; the OK button only dismisses
                    // it.
                    val dialog = it.title?.let { title -> ConfirmDialog(title, it.message) }
                    context?.getString(R.string.common_ok)?.let { ok ->
                        dialog?.setPositiveButton(ok, DismissOnClickListener)
                    }
                    context?.let { it1 ->
                        dialog?.show(it1)
                    }
                }
            }

        })

        // Drives the same progress bar as the loading observer, but its value is not reset after
        // handling.
        mViewModel?.flag?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) {
                    activity?.let { it1 -> ViewUtils.showProgress(it1,requireView().findViewById(R.id.findMapProgressBar)) }
                } else {
                    activity?.let { it1 -> ViewUtils.hideProgress(it1,requireView().findViewById(R.id.findMapProgressBar)) }
                }
            }


        })

        // Fires after the user picks one entry from the multiple-result dialog below, through
        // selectLocation.
        mViewModel?.selectedLocation?.observe(viewLifecycleOwner, Observer {

            it?.let {
                setAddressAndPlot(it)
            }

        })

        mViewModel?.results?.observe(viewLifecycleOwner, Observer {

            // Found multiple Location options
            if (isAdded &&
                activity != null &&
                it != null) {
                // Cleared before showing, so the list dialog does not reopen when the observer is
                // re-attached.
                mViewModel?.results?.setValue(null)

                val resultsItemDialog = ListDialog<ResultsItemNew>(
                    R.string.srlocation_locationdialog_title, it).apply {
                    this@apply.setOnItemClickListener(object : ListDialog.OnItemClickListener<ResultsItemNew> {
                        override fun onItemClicked(item: ResultsItemNew?) {
                            item?.let {
                                // Passes the chosen entry to the view model; the outcome returns
                                // through the selectedLocation observer above.
                                mViewModel?.selectLocation(it)
                            }
                        }
                    })
                }
                context?.let { it1 ->
                    resultsItemDialog.show(it1)
                }
            }
        })
    }

    override fun isBackHandled(): Boolean {
        return mBackHandled
    }

    override fun onBackPressed(): Boolean {

        // Priority: an open drawer closes first; otherwise back is released only once loading has
        // finished.
        if (mBackHandled) {
            // Close the filter drawer or quit
            if (mDrawerLayout?.isDrawerOpen(mSubDrawerView as LinearLayout) == true) {
                mDrawerLayout?.closeDrawers()
            }  else {
                if (mLoadingComplete) {
                    // From here on isBackHandled returns false and this branch no longer runs.
                    mBackHandled = false
                } else {
                    Toast.makeText(context, "Please Wait", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Always returns false; the effect of a back press is carried by mBackHandled through
        // isBackHandled.
        return false
    }

    private fun setAddressAndPlot(location: KLocation) {
        view?.findViewById<EditText>(R.id.editAddress)?.setText(location.address)
        plotLocationMarker(location)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stored only when the context is an Activity; otherwise the field stays null.
        if (context is Activity) {
            mActivity = context
        }
    }

    private fun setupFilterList() {

        val list = ArrayList<FilterModel>()

        // The labels here must match those in the Done handler's mapping; "Police Stations" is
        // pre-checked to agree with the default mPlaceType.
        val categoryList = listOf("Fire Stations", "Libraries", "Museum", "Parking Lots", "Parks","Police Stations","Theatre", "Zoo")

        for (category in categoryList) {
            if (category == "Police Stations") {
                list.add(FilterModel(category, true))
            } else {
                list.add(FilterModel(category))
            }
        }

        // The adapter is kept in a field because the Done handler reads its checked item.
        mFilterAdapter = CategoryFilterAdapter(list)
        val subDrawerView = requireView().findViewById<RecyclerView>(R.id.listFilterCategories)!!
        subDrawerView.layoutManager = LinearLayoutManager(context)
        subDrawerView.itemAnimator = DefaultItemAnimator()
        subDrawerView.adapter = mFilterAdapter
    }


    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private fun isPlayServicesAvailable(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val resultCode = googleAPI.isGooglePlayServicesAvailable(context)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                // User-resolvable errors show the Play Services dialog; other codes are only
                // logged. Both return false, so the map is hidden.
                googleAPI.getErrorDialog(activity, resultCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Log.i(TAG, "This device is not supported.")
            }
            return false
        }
        return true
    }

    /**
     * Load Map if Google Play Services is available
     */
    private fun loadMapIfPlayServicesAvailable() {
        if (isPlayServicesAvailable()) {
            // Marks loading as in progress so back presses wait until a location path starts in
            // checkGPSStatus or loadSavedLocation.
            mLoadingComplete = false
            requireView().findViewById<MapView>(R.id.mapView)?.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) {
                    onMapReadyImpl(googleMap)
                }

            })
            // Shown only when Play Services is present; otherwise the map stays hidden and
            // onMapReadyImpl never runs.
            requireView().findViewById<MapView>(R.id.mapView)!!.setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<MapView>(R.id.mapView)!!.setVisibility(View.GONE)
        }
    }

    /**
     * Called when map is ready.
     */
    private fun onMapReadyImpl(googleMap: GoogleMap?) {
        mMap = googleMap

        // Registered here and again in each plotLocationMarker call, after the map is cleared.
        mMap?.setOnMarkerDragListener(this)
        var uiSettings: UiSettings? = mMap?.uiSettings
        uiSettings?.setMapToolbarEnabled(false)
        uiSettings?.setZoomControlsEnabled(false)
        uiSettings?.setMyLocationButtonEnabled(false)

        // Without a context, the cluster manager is never created and no permission request is
        // made.
        context?.let {
            if (mMap != null) {
                mMap?.clear()
                // The cluster manager receives the map's camera-idle, marker-click and info-window
                // events below, so clusters re-form after panning and marker taps go to it.
                mClusterManager = ClusterManager<Places>(context, mMap)
                mClusterManager.setRenderer(PlaceClusterRenderer(context, mMap, mClusterManager))
                mMap?.setOnCameraIdleListener(mClusterManager)
                mMap?.setOnMarkerClickListener(mClusterManager)
                mMap?.setOnInfoWindowClickListener(mClusterManager)

                // Tapping a single place opens its bottom sheet; returning true stops the default
                // info window.
                mClusterManager.setOnClusterItemClickListener(object: ClusterManager.OnClusterItemClickListener<Places> {
                    override fun onClusterItemClick(marker:Places): Boolean {
                        showPlaceInfo(marker);
                        return true;
                    }
                })

                // The permission request runs 400 ms later and only if the fragment is still added
                // and visible, so a screen left quickly makes no request.
                requireView().findViewById<MapView>(R.id.mapView)!!.postDelayed(object: Runnable {
                    override fun run() {
                        if (isAdded && isVisible) {
                            askLocationPermission()
                        }
                    }

                }, 400)
            }
        }
    }

    private fun askLocationPermission() {
        // Checks both fine and coarse location; when permitted, goes straight to the GPS check.
        val permitted = PermissionUtils.hasPermissions(this@FindMapFragment,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION),
            true,
            501
        )
        if (permitted) {
            context?.let { checkGPSStatus(it) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Null when the view or activity is gone, which is treated the same as a denial.
        val granted: Boolean? = view?.let { activity?.let { it1 ->
            PermissionUtils.handleRequestResult(
                grantResults,
                it, it1
            )
        } }
        if (granted == true) {
            context?.let { checkGPSStatus(it) }
        } else {
            // A denial falls back to the saved location, so the map still gets a marker and a
            // search.
            loadSavedLocation()
        }
    }

    private fun checkGPSStatus(context: Context) {
        // Setting this before the provider check means back is released whether the GPS or the
        // dialog path follows.
        mLoadingComplete = true
        // Check device location
        if (isLocationEnabled(context)) {
            plotCurrentLocation()
        } else {
            showGPSAlertDialog(context)
        }
    }

    private fun plotCurrentLocation() {
        // The callback must exist before getCurrentLocation, which only requests updates when
        // mLocationCallback is non-null.
        createLocationCallback()
        getCurrentLocation()
    }

    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)

                // New location has now been determined
                locationResult?.lastLocation?.let { plotGPSLocationMarker(it) }

                // Unregisters itself after the first result, making this a single fix rather than
                // continuous tracking.
                mLocationCallback?.let { mKLocationManager?.removeLocationUpdates(it) }
                activity?.let { ViewUtils.hideProgress(it,view?.findViewById<ProgressBar>(R.id.findMapProgressBar)) }
            }
        }
    }

    private fun getCurrentLocation() {
        // Shows the progress bar until the callback hides it on the first location result.
        activity?.let { ViewUtils.showProgress(it,view?.findViewById<ProgressBar>(R.id.findMapProgressBar)) }
        mLocationCallback?.let { mKLocationManager?.requestLocationUpdates(it) }
    }

    /**
     * Returns if Location is enabled on Device WITHOUT
     * PlayServices API Client
     */
    private fun isLocationEnabled(context: Context): Boolean {
        // Answers from LocationManager provider flags alone, with no Play Services call.
        val locationManager1 = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val gps_enabled = locationManager1!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network_enabled = locationManager1.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // True only when both GPS and network providers are enabled; if either is off, the
        // enable-GPS dialog is shown.
        return gps_enabled && network_enabled
    }

    private fun showGPSAlertDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // Setting Dialog Title
        alertDialogBuilder.setTitle("GPS is disabled.")
        // Setting Dialog Message
        alertDialogBuilder
            .setMessage("Do you want to enable GPS?")
            .setCancelable(true)
            .setPositiveButton("Yes",
                GpsSettingsClickListener(context))
            .setNegativeButton("No",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.cancel()

                    // "No" falls back to the saved location. Dismissing by back or outside tap
                    // only cancels, with no fallback.
                    loadSavedLocation()
                })
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    private fun loadSavedLocation() {
        // Use last saved location
        mLoadingComplete = true
        val kLocation = KLocation()
        // Coordinates come from the stored location; if either is null, plotLocationMarker returns
        // before adding a marker.
        kLocation.latitude = SavedLocationStore.savedLocation().latitude()?.toDouble()
        kLocation.longitude = SavedLocationStore.savedLocation().longitude()?.toDouble()
        kLocation.address = SavedLocationStore.savedLocation().address()
        plotLocationMarker(kLocation)
    }

    private fun plotGPSLocationMarker(gpsLocation: Location) {

        val kLocation = KLocation()
        kLocation.latitude = gpsLocation.latitude
        kLocation.longitude = gpsLocation.longitude

        // Reverse-geocodes the fix so the marker title and address field show a street address.
        val address = kLocation.latitude?.let {
            kLocation.longitude?.let { it1 ->
                getStreetAddress(it,
                    it1
                )
            }
        }
        kLocation.address = address
        plotLocationMarker(kLocation)
    }

    private fun plotLocationMarker(location: KLocation) {
        // Remove old marker
        if (mMap == null) {
            return
        }
        // Clears every marker, cluster markers included, before the new user marker is added; the
        // delayed search then refills the clusters.
        mMap?.clear()
        mMap?.setOnMarkerDragListener(this)
        // Add new marker
        val latitude: Double = location.latitude?.toDouble() ?: return
        val longitude: Double = location.longitude?.toDouble() ?: return
        val latLng = LatLng(latitude, longitude)
        val markerOptions = MarkerOptions().position(latLng).draggable(true)
        val address: String? = location.address
        if (address != null) {
            // The address field is overwritten only when an address is present; otherwise it keeps
            // its text.
            view?.findViewById<EditText>(R.id.editAddress)?.setText(address.toString())
            markerOptions.title(address)
        }

        if (mUserMarker != null) {
            mUserMarker?.remove()
        }

        mUserMarker = mMap?.addMarker(markerOptions)
        // Tags the marker so it can be told apart from place markers.
        mUserMarker?.setTag("USERLOCATION")

        // For zooming automatically to the location of the marker
        val cameraPosition = CameraPosition(latLng, 14f, 0f, 0f)
        // Animates to the marker at zoom 14 with no tilt and no bearing.
        mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // The nearby search runs 400 ms after plotting, on the looper of the calling thread.
        Handler().postDelayed(
            AddressLookupRunnable(
                latitude,
                this,
                location),
            400
        )
    }

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_find)
    }

    /**
     * Used by the view-model message dialog; accepts a nullable dialog.
     */
    private object DismissOnClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Used by the empty-address dialog in onFindClick.
     */
    private object CloseOnClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun onFindClick() {
        val address = requireView().findViewById<EditText>(R.id.editAddress)?.text.toString()
        // An empty field shows the stored app message with this id and makes no lookup.
        if (address.isEmpty()) {
            // Message shown when no address was entered
            val appMessage = SavedLocationStore.appMessages()
                .getMessage(1058)

            activity?.let {
                val dialogBuilder: DialogBuilder = TextDialogBuilder(it)
                dialogBuilder.createBuilder()
                dialogBuilder.setTitle(-1, appMessage?.title)
                dialogBuilder.setMessage(-1, appMessage?.message)
                dialogBuilder.setPositiveButton(
                    R.string.common_ok,
                    CloseOnClickListener
                )
                dialogBuilder.show(true)
            }
            return
        }

        // Hide the keyboard
        val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard before geocoding so the map is in view when results arrive.
        imm?.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.editAddress)!!.getWindowToken(), 0)

        // Geocoding runs only with a network connection; otherwise the error dialog's app message
        // is shown.
        if (activity?.let { isNetworkConnected(it) } == true) {
            mViewModel?.geocodeAddress(address)
        } else {
            context?.let {
                ErrorDialog(
                    it
                ).showAppMessage()
            }
        }

    }

    @SuppressLint("InflateParams")
    private fun showPlaceInfo(googlePlace: Places) {
        // Both the dialog and the inflated view need the activity; without it the method returns
        // before showing anything.
        val mBottomSheetDialog: BottomSheetDialog? = activity?.let { BottomSheetDialog(it) }
        val sheetView = activity?.getLayoutInflater()?.inflate(R.layout.dialog_default_find_place_info, null)
        if (sheetView == null) {
            return
        }
        sheetView.findViewById<TextView>(R.id.textPlaceName)?.setText(googlePlace.getTitle())
        if (googlePlace.getSnippet() != null) {
            sheetView.findViewById<TextView>(R.id.textPlaceAddress)?.setText(googlePlace.getSnippet())
        }

        sheetView.findViewById<TextView>(R.id.textPlaceAddress)?.setText(googlePlace.getSnippet())

        // Straight-line distance from the user marker to the place, in meters, before conversion.
        var distanceBetweenInMeters: Double
        val srcLat: Double? = mUserMarker?.position?.latitude
        val srcLng: Double? = mUserMarker?.position?.longitude
        val dstLat: Double? = googlePlace.getPosition().latitude
        val dstLng: Double? = googlePlace.getPosition().longitude

        // The !! requires the user marker to exist; place markers appear only after a plot has
        // added it.
        distanceBetweenInMeters = SphericalUtil.computeDistanceBetween(
            LatLng(srcLat!!, srcLng!!), LatLng(dstLat!!, dstLng!!))

        // Example: 2500 m gives 2.5 km times 0.62, that is 1.55; times 100 is 155, rounded to 155,
        // divided by 100 gives 1.55 miles. A distance of 0 is shown unchanged as 0.0.
        if (distanceBetweenInMeters > 0) {
            // Convert to miles, rounded to two decimals
            distanceBetweenInMeters = distanceBetweenInMeters / 1000 * 0.62
            distanceBetweenInMeters = (distanceBetweenInMeters * 100).roundToInt() / 100.0
        }

        val textDistance = sheetView.findViewById<TextView>(R.id.textDistanceToSelectedPlace)
        if (textDistance != null) {
            ViewUtils.show(textDistance)
        }
        // The converted value stays in this variable, so the label shows miles.
        sheetView.findViewById<TextView>(R.id.textDistanceToSelectedPlace)?.setText("$distanceBetweenInMeters miles")

        sheetView.findViewById<ImageButton>(R.id.imgBtnDirectionToSelectedPlace)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (mUserMarker != null) {

                    // Builds a maps directions URL with the user marker as the start and the place
                    // as the destination, opened with ACTION_VIEW.
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://maps.google.com/maps?saddr=" + mUserMarker?.getPosition()?.latitude +   "," + mUserMarker?.getPosition()?.longitude + "&daddr=" +  googlePlace.getPosition().latitude + "," + googlePlace.getPosition().longitude
                        )
                    )
                    context?.startActivity(intent)
                }
            }
        })

        context?.let {
            // Loads the category icon into the sheet, resized to 100 by 100.
            Glide.with(it)
                .load(googlePlace.getIconUrl())
                .apply(RequestOptions()
                    .override(100, 100))
                .into(sheetView.findViewById<ImageView>(R.id.imgPlaceCategoryIcon)!!)
        }

        mBottomSheetDialog?.setContentView(sheetView)
        mBottomSheetDialog?.show()
    }

    override fun onMarkerDragEnd(marker: Marker?) {
        // Clears the typed address, reverse-geocodes the drop point as the marker title, then
        // replots there, which restarts the nearby search.
        requireView().findViewById<EditText>(R.id.editAddress)?.getText()?.clear()
        marker?.setTitle(getStreetAddress(marker.getPosition().latitude, marker.getPosition().longitude))

        var kLocation = KLocation()
        kLocation.latitude = marker?.getPosition()?.latitude
        kLocation.longitude = marker?.getPosition()?.longitude
        kLocation.address = marker?.getTitle()

        plotLocationMarker(kLocation)
    }

    override fun onMarkerDragStart(marker: Marker?) {
        // Not used
    }

    override fun onMarkerDrag(marker: Marker?) {
        // Not used
    }

    private fun getStreetAddress(latitude: Double?, longitude: Double?): String? {
        var strAddress = StringBuilder()
        if (activity != null) {
            var geoCoder: Geocoder? = Geocoder(activity!!, Locale.ENGLISH)
            try {
                var geoAddressList: List<Address>? = null

                if (latitude != null
                    && longitude != null) {
                    geoAddressList = geoCoder?.getFromLocation(
                        latitude.toDouble(),
                        longitude.toDouble(),
                        1
                    )
                }

                // No activity, no coordinates, no match or an IOException all leave the builder
                // empty.
                if (geoAddressList != null && geoAddressList.size != 0) {
                    val address: Address = geoAddressList.get(0)
                    for (i in 0..address.getMaxAddressLineIndex()) strAddress.append(
                        address.getAddressLine(
                            i
                        )
                    ).append(" ")
                }
            } catch (e: IOException) {
            }
        }
        // The shown paths always return a string, never null; an empty one means no address was
        // found.
        return strAddress.toString()
    }

    companion object {

        /**
         * Log tag used when the device has no supported Play Services.
         */
        private const val TAG = "ContentValues"

        /**
         * Request code for the Play Services error dialog
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
}
