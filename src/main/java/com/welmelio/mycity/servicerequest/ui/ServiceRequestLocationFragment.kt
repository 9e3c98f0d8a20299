/*
 * Lets the user pick the location of a service request on a Google map, by typing an address to
 * geocode, by taking the device's current GPS fix, or by dragging the marker, and then writes the
 * chosen coordinates and address into the activity-scoped service request view model.
 * onViewCreated gets both view models, prepares the location tracker, starts the MapView and, when
 * Play services are present, loads the map asynchronously; once the map arrives,
 * plotLocationOnStart places the first marker. Address searches go out through LocationViewModel
 * and come back only through the LiveData observers registered in observeLocationViewModel. The
 * shared state is validatedLocation: a chosen address sets it, while a GPS fix or a drag clears
 * it, so Done then submits the bare marker position with an empty address.
 */
package com.welmelio.mycity.servicerequest.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.dialogs.ListDialog
import com.welmelio.mycity.dialogs.MessageDialog
import com.welmelio.mycity.model.data.Location2
import com.welmelio.mycity.model.data.LocationStorage
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.remoteupdate.RemoteUpdateManager
import com.welmelio.mycity.viewtype.ViewTypes
import com.welmelio.mycity.servicerequest.location.GeocodeResult
import com.welmelio.mycity.servicerequest.location.LocationViewModel
import com.welmelio.mycity.utils.fireEvent
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import app.network.util.isNetworkConnected
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.LocationTracker
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider

/**
 * Request code handed to PermissionUtils when the current-location button asks for the fine and
 * coarse location permissions.
 */
private const val REQUEST_FINE_LOCATION = 501

/**
 * Implements the marker drag listener so that dropping the marker reports the new position through
 * onMarkerDragEnd; the listener is registered in onMapReadyImpl.
 */
class ServiceRequestLocationFragment : BaseFragment(), GoogleMap.OnMarkerDragListener {

    /**
     * Stays null until getMapAsync delivers the map; plotLocationMarker returns early while it is
     * null, so a location selected before then is not drawn.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The only marker on the map, replaced on every plot; its position is what Done falls back to
     * when validatedLocation is null.
     */
    private var locationMarker: Marker? = null
    /**
     * The location Done submits together with its address; reset to null after a GPS fix or a
     * marker drag.
     */
    private var validatedLocation: Location2? = null

    /**
     * Scoped to this fragment, while srDataViewModel is scoped to the activity and is therefore
     * shared with the other screens of the service request flow.
     */
    private var locationViewModel: LocationViewModel? = null
    private var srDataViewModel: ServiceRequestViewModel? = null
    /**
     * Built in onViewCreated and null when the fragment has no context; it carries the location
     * requests made by getCurrentLocation.
     */
    var mKLocationManager: LocationTracker? = null
    /**
     * Rebuilt on each current-location request; it removes itself after the first result and is
     * also removed in onDestroyView.
     */
    var mLocationCallback: LocationCallback? = null

    /**
     * Yields null whenever a link in the chain is missing, for example before onViewCreated has
     * obtained the shared view model.
     */
    override fun getScreenTitle(): String? {
        return srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_service_request_location_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view models are obtained first because the map callback, the click handlers and the
        // observers all read them.
        obtainLocationViewModel()
        obtainSRDataViewModel()

        mKLocationManager = context?.let { LocationTracker(it) }
        mKLocationManager?.createLocationRequest()
        mKLocationManager?.buildLocationSettingsRequest()
        // A MapView needs its host's lifecycle events forwarded; onCreate gets the saved state,
        // and onResume is called at once so the map starts rendering.
        view.findViewById<MapView>(ViewIds.viewMap).apply {
            onCreate(savedInstanceState)
            onResume()
        }
        loadMapIfPlayServicesAvailable()

        // The keyboard's search action starts the same lookup as the Find button.
        view.findViewById<EditText>(ViewIds.editAddress)?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                onFindClick()
                true
            } else {
                false
            }
        }

        // Tapping the drawable at the right end of the field clears the address
        view.findViewById<EditText>(ViewIds.editAddress).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(touchView: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Compares the touch's raw X with the field's right edge minus the width of
                    // the end drawable, which is index 2 of compoundDrawables; with right 1000 and
                    // a 48-pixel drawable, any rawX of 952 or more clears the text and consumes
                    // the event.
                    if (event.rawX >= (requireView().findViewById<EditText>(ViewIds.editAddress).right - requireView().findViewById<EditText>(ViewIds.editAddress).compoundDrawables[2].bounds.width())) {
                        requireView().findViewById<EditText>(ViewIds.editAddress).setText("")
                        return true
                    }
                }
                return false
            }
        })

        view.findViewById<FloatingActionButton>(ViewIds.fabCurrentLocation).setOnClickListener {
            // When the permissions are not yet held, the flow resumes in
            // onRequestPermissionsResult, which calls checkGPSStatus once the result is handled.
            if (PermissionUtils.hasPermissions(this@ServiceRequestLocationFragment, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), true, REQUEST_FINE_LOCATION)) {
                context?.let {
                    // Offline, only the error dialog is shown and no location is requested.
                    if (isNetworkConnected(it)) {
                        checkGPSStatus(it)
                    } else {
                        //Show No Internet Connection Dialog
                        ErrorDialog(it).showAppMessage()
                    }
                }
            }
        }

        view.findViewById<Button>(ViewIds.btnDone).setOnClickListener {
            onDoneClicked()
        }

        view.findViewById<Button>(ViewIds.btnFind).setOnClickListener {
            onFindClick()
        }

        observeLocationViewModel()

        // Puts the cursor after any existing address text.
        requireView().findViewById<EditText>(ViewIds.editAddress)?.text?.length?.let { requireView().findViewById<EditText>(ViewIds.editAddress)?.setSelection(it) }

    }

    private fun loadMapIfPlayServicesAvailable() {
        // available is true only when the context, the activity and the view model all exist and
        // checkGooglePlayServices reports true; null or false hides the map.
        val available = context?.let { c -> activity?.let { locationViewModel?.checkGooglePlayServices(c, it) } }
        if (available == true) {
            // Load the map
            requireView().findViewById<MapView>(ViewIds.viewMap)?.getMapAsync { googleMap -> onMapReadyImpl(googleMap) }
            ViewUtils.setEnabledState(requireView().findViewById<MapView>(ViewIds.viewMap))
        } else {
            // Hides the map container; it is looked up as a FrameLayout, which MapView extends.
            requireView().findViewById<FrameLayout>(ViewIds.viewMap).visibility = View.GONE
        }
    }

    override fun onMarkerDragStart(marker: Marker?) {

    }

    override fun onMarkerDrag(marker: Marker?) {
    }

    /**
     * The map must be stored before plotLocationOnStart runs, because plotLocationMarker does
     * nothing while googleMap is null.
     */
    private fun onMapReadyImpl(map: GoogleMap) {
        googleMap = map
        googleMap?.setOnMarkerDragListener(this)
        plotLocationOnStart()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // allHandled is true only when the view and the activity exist and handleRequestResult
        // returns true; the GPS check then continues the current-location flow.
        val allHandled = view?.let { activity?.let { it1 -> PermissionUtils.handleRequestResult(grantResults, it, it1) } }
        if (allHandled == true) {
            context?.let { context ->
                checkGPSStatus(context)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the host's lifecycle event to the MapView, as the following overrides also do.
        view?.findViewById<MapView>(ViewIds.viewMap)?.onResume()

        trackFirebaseAnalytics(this, "Add Service Request Location Screen")
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(ViewIds.viewMap)?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(ViewIds.viewMap)?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(ViewIds.viewMap)?.onLowMemory()
    }

    /**
     * An empty address shows the configured message dialog and stops there; otherwise the keyboard
     * is hidden and, when online, the address is geocoded, with results arriving through the
     * observers.
     */
    private fun onFindClick() {
        val address = view?.findViewById<EditText>(ViewIds.editAddress)?.text.toString()
        if (address.isEmpty()) {
            // The dialog text comes from AppMessageProvider, keyed by the view-type text.
            val appMessage = AppMessageProvider().getAppMessage(ViewTypes.getViewTypeText())

            activity?.let {
                val builder: DialogBuilder = TextDialogBuilder(it)
                builder.createBuilder()
                builder.setTitle(-1, appMessage?.title)
                builder.setMessage(-1, appMessage?.message)
                builder.setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
                builder.show(true)
            }
            // Show input text is invalid dialog
            return
        }

        // Hide IME
        val inputManager: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager?.hideSoftInputFromWindow(requireView().findViewById<EditText>(ViewIds.editAddress).windowToken, 0)


        // Perform location search with address
        activity?.let {
            if (isNetworkConnected(it)) {
                locationViewModel?.geocodeAddress(address)
                return
            }
        }
        //Show No Internet Connection Dialog
        context?.let { context ->
            ErrorDialog(context).showAppMessage()
        }
    }

    /**
     * Marks the shared view model as loaded before anything else, even when the offline check then
     * returns early. The coordinates come from validatedLocation, or from the marker when it is
     * null: after a drag to 40.1, -75.2 it sends those values with address "". When neither source
     * gives both values, nothing is saved and the screen stays open.
     */
    private fun onDoneClicked() {
        srDataViewModel?.loaded?.setValue(true)
        activity?.let {
            if (!isNetworkConnected(it)) {
                //Show No Internet Connection Dialog
                context?.let { context ->
                    ErrorDialog(context).showAppMessage()
                }
                return
            }
        }
        val address: String

        val lat: Double?
        val lng: Double?
        if (validatedLocation == null) {
            address = ""
            val latLng = locationMarker?.position
            lat = latLng?.latitude
            lng = latLng?.longitude
        } else {
            lat = validatedLocation?.latitude
            lng = validatedLocation?.longitude
            address = validatedLocation?.address ?: ""
        }

        //Set location to service request
        if (lat != null && lng != null) {
            //Firebase Event
            fireEvent(this@ServiceRequestLocationFragment, "Location_Added", "Lat:$lat Long:$lng")

            // gisData is built from the coordinates and address by the location view model, then
            // attached to the wrapper's service request.
            val gisData = locationViewModel?.reverseGeocode(lat, lng, address)

            val srWrapper = srDataViewModel?.serviceRequestWrapper?.value
            srWrapper?.serviceRequest?.gisData = gisData
            srWrapper?.locationAdded = true
            // Sets the same wrapper object again so that observers of serviceRequestWrapper are
            // notified of the changed fields.
            srDataViewModel?.serviceRequestWrapper?.setValue(srWrapper)

            // Syncs the updated request before leaving the screen.
            srDataViewModel?.syncCurrentSR()

            activity?.onBackPressed()
        }
    }

    /**
     * On KitKat and newer it reads LOCATION_MODE, and a missing setting counts as disabled; on
     * older versions location is on when the allowed-providers string is non-empty.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        var locationMode: Int
        val locationProviders: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * Yes opens the system location settings without waiting for a result, so the user has to tap
     * the current-location button again afterwards.
     */
    private fun showGPSAlertDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.apply {
            setTitle("GPS is disabled.")
            setMessage("Do you want to enable GPS?")
            setCancelable(true)
            setPositiveButton("Yes") { dialog, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                context.startActivity(intent)
                dialog.dismiss()
            }
            setNegativeButton("No") { dialog, _ ->
                dialog.cancel()
            }
        }
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    /**
     * Requests a fix only when location services are on; otherwise it offers to open the settings.
     */
    private fun checkGPSStatus(context: Context) {
        if (isLocationEnabled(context)) {
            plotCurrentLocation()
        } else {
            showGPSAlertDialog(context)
        }
    }

    /**
     * The callback has to exist before the request, since getCurrentLocation does nothing while
     * mLocationCallback is null.
     */
    private fun plotCurrentLocation() {
        createLocationCallback()
        getCurrentLocation()
    }

    private fun createLocationCallback() {
        // One-shot: the first result plots lastLocation when it is present, and the callback then
        // unregisters itself even if the result was empty.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                locationResult?.lastLocation?.let {
                    plotGPSLocationMarker(it)
                }
                mKLocationManager?.removeLocationUpdates(this)
            }
        }
    }

    private fun getCurrentLocation() {
        mLocationCallback?.let { mKLocationManager?.requestLocationUpdates(it) }
    }

    /**
     * Picks the first marker in priority order: the request's saved location when it has an
     * address, then the stored preference location, then the remote config default; when none
     * apply, no marker is placed.
     */
    private fun plotLocationOnStart() {
        if (srDataViewModel?.location?.address != null) {
            validatedLocation = srDataViewModel?.location
            validatedLocation?.let { plotLocationMarker(it) }
        } else if (LocationStorage.getPreferences() != null) {
            LocationStorage.getPreferences()?.let { plotLocationMarker(it) }

        } else {
            if (RemoteUpdateManager.instance.config?.myCityConfig?.defaultLocationName != null) {
                val location = Location2()
                location.address = RemoteUpdateManager.instance.config?.myCityConfig?.defaultLocationName
                location.latitude = RemoteUpdateManager.instance.config?.myCityConfig?.defaultLatitude?.toDouble()
                location.longitude = RemoteUpdateManager.instance.config?.myCityConfig?.defaultLongitude?.toDouble()
                plotLocationMarker(location)
            }
        }
    }

    /**
     * A GPS fix has no address, so after plotting, the validated location and the address field
     * are cleared and Done will use the marker position.
     */
    private fun plotGPSLocationMarker(gpsLocation: Location) {
        val location = Location2()
        location.latitude = gpsLocation.latitude
        location.longitude = gpsLocation.longitude
        plotLocationMarker(location)
        resetValidatedLocation()
    }

    /**
     * Also records the location as validatedLocation, including one with no address. It replaces
     * any previous marker with a draggable one at the coordinates, titled with the address when
     * there is one, and animates the camera to zoom 14 with no tilt or bearing.
     */
    private fun plotLocationMarker(location: Location2) {
        if (googleMap == null) {
            return
        }

        validatedLocation = location
        val latLng = location.latitude?.toDouble()?.let { location.longitude?.toDouble()?.let { it1 -> LatLng(it, it1) } }
        Log.e("location", location.latitude.toString() + location.latitude.toString())
        //Add a Marker
        val options = latLng?.let {
            MarkerOptions()
                    .position(it)
                    .draggable(true)
        }

        location.address?.let {
            options?.title(it)
        }

        // Removing the old marker first keeps only one marker on the map.
        locationMarker?.remove()
        locationMarker = googleMap?.addMarker(options)
        val cameraPosition = CameraPosition(latLng, 14F, 0F, 0F)


        //Move and Zoom in
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    private fun obtainLocationViewModel() {
        if (locationViewModel == null) {
            locationViewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
        }
    }

    /**
     * Scoped to the activity, so this screen edits the same service request the parent screens
     * hold.
     */
    private fun obtainSRDataViewModel() {
        if (srDataViewModel == null) {
            //make parent view model shared with this fragment
            srDataViewModel = activity?.let { ViewModelProvider(it).get(ServiceRequestViewModel::class.java) }
        }
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again with a new view.
     */
    private fun observeLocationViewModel() {
        // Both the loading and geocoding flags drive the same progress bar.
        locationViewModel?.loading?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) {
                    activity?.let { activity -> ViewUtils.showProgress(activity, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                } else {
                    activity?.let { activity -> ViewUtils.hideProgress(activity, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                }
            }
        })
        // The location and selectedLocation streams both end in handleLocationSelection.
        locationViewModel?.location?.observe(viewLifecycleOwner, { loc ->
            loc?.let {
                handleLocationSelection(it)
            }
        })

        locationViewModel?.appMessage?.observe(viewLifecycleOwner, { appMessage ->
            if (isAdded && activity != null) {
                appMessage?.let {
                    // Clearing the value before showing the dialog keeps a re-registered observer
                    // from showing the same message again.
                    locationViewModel?.appMessage?.setValue(null)
                    // The dialog exists only when the message has a title.
                    val multiButtonDialog = appMessage.title?.let { MessageDialog(it, appMessage.message) }
                    val buttonAction = context?.getString(R.string.srlocation_viewfailureaddrvalidationdetails)
                    buttonAction?.let {
                        // The details action navigates only when both the response and the request
                        // URL are present.
                        multiButtonDialog?.setPositiveAction(it) { dialog, which ->
                            if (locationViewModel?.response != null && locationViewModel?.requestUrl != null) {
                                showAddressValidationFailureDetails(locationViewModel?.response!!, locationViewModel?.requestUrl!!)
                            }
                        }
                    }

                    context?.let { multiButtonDialog?.show(it) }
                }
            }
        })

        locationViewModel?.geocoding?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) {
                    activity?.let { activity -> ViewUtils.showProgress(activity, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                } else {
                    activity?.let { activity -> ViewUtils.hideProgress(activity, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                }
            }
        })

        locationViewModel?.selectedLocation?.observe(viewLifecycleOwner, Observer {
            it?.let {
                handleLocationSelection(it)
            }
        })

        locationViewModel?.addressResults?.observe(viewLifecycleOwner, Observer {
            if (isAdded && activity != null) {
                it?.let {
                    // Cleared for the same reason as the app message, so the choice list is not
                    // shown twice.
                    locationViewModel?.addressResults?.setValue(null)
                    val dialog = ListDialog(R.string.srlocation_locationdialog_title, it)
                    dialog.setItemClickListener(object : ListDialog.OnItemClickListener<GeocodeResult> {
                        override fun onItemClicked(item: GeocodeResult) {
                            // The picked result goes back to the view model; the screen itself
                            // reacts only through the observers above.
                            locationViewModel?.selectResult(item)
                        }
                    })
                    context?.let { dialog.show(it) }
                }
            }

        })

        locationViewModel?.shouldNavigate?.observe(viewLifecycleOwner, Observer {
            it?.let {

            }
        })
    }

    /**
     * Passes the raw response JSON and the request URL under these extra keys to the global
     * failure-details destination.
     */
    fun showAddressValidationFailureDetails(responseJson: String, requestUrl: String) {
        val bundle = Bundle()
        bundle.putString("com.extras.ResponseJson", responseJson)
        bundle.putString("com.extras.RequestUrl", requestUrl)
        findNavController().navigate(R.id.action_global_locationValidationFailureDetailsFragment, bundle)
    }

    /**
     * Shows the address in the field and plots the marker; plotLocationMarker sets
     * validatedLocation to the same object again.
     */
    private fun handleLocationSelection(location: Location2) {
        validatedLocation = location
        view?.findViewById<EditText>(ViewIds.editAddress)?.setText(location.address)
        plotLocationMarker(location)
    }

    /**
     * Clearing both makes Done submit the marker position with an empty address.
     */
    private fun resetValidatedLocation() {
        validatedLocation = null
        view?.findViewById<EditText>(ViewIds.editAddress)?.text?.clear()
    }

    /**
     * The dropped position becomes a new location without an address; a null marker gives null
     * coordinates.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        val latLng = marker?.position
        val location = Location2()
        location.latitude = latLng?.latitude
        location.longitude = latLng?.longitude
        plotLocationMarker(location)
        resetValidatedLocation()
    }

    override fun onDestroyView() {
        // Unregistering the callback stops a pending GPS fix from plotting onto a view that no
        // longer exists; the MapView is destroyed before super runs.
        mLocationCallback?.let { mKLocationManager?.removeLocationUpdates(it) }
        view?.findViewById<MapView>(ViewIds.viewMap)?.onDestroy()
        super.onDestroyView()
    }

}
