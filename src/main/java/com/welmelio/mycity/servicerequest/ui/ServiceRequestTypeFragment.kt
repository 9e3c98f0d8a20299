/*
 * Runs the screen where a user assembles a service request before submitting it, using the shared
 * ServiceRequestViewModel wrapper as the single store for location, details, contact, comments and
 * up to five photos. onViewCreated obtains the view models, wires the buttons to sub-screens and
 * builds the photo strip. onResume redraws the summary rows from the wrapper and may start one
 * duplicate search. onPause and Submit copy the comment text and photo paths back into the
 * wrapper. Outcomes arrive through LiveData observers, which navigate to the submitted screen, the
 * duplicate list or show a dialog.
 */
package com.welmelio.mycity.servicerequest.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.contact.ContactViewModel
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.duplicate.DuplicateSRRequest
import com.welmelio.mycity.duplicate.DuplicateSRResponse
import com.welmelio.mycity.duplicate.DuplicateSRViewModel
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.home.HomeViewModel
import com.welmelio.mycity.myaccount.ErrorMessageHelper
import com.welmelio.mycity.photos.PhotoAdapter
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.ui.fragment.PhotoPreviewActivity
import com.welmelio.mycity.utils.checkImageSizeLimit
import com.welmelio.mycity.utils.fireEvent
import com.welmelio.mycity.utils.onLayoutTouchHideKeyboard
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.ImageData
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.image.ImagePickerKt
import com.ralvitia.commonlibrary.signin.signin.SignInViewModel
import app.network.util.isNetworkConnected

/**
 * The obtain methods below do their setup only while the matching field is null, so a view rebuilt
 * from the back stack reuses the same view models and does not register their observers twice.
 */
class ServiceRequestTypeFragment : BaseFragment() {
    /**
     * Set in onAttach only when the context is an Activity; the error dialog buttons use it to go
     * back or to reach HomeActivity.
     */
    private var currentActivity: Activity? = null
    var homeItemViewModel: HomeViewModel? = null
    private var signInViewModel: SignInViewModel? = null
    private var duplicateSearchViewModel: DuplicateSRViewModel? = null

    private var adapter: PhotoAdapter? = null
    /**
     * Slot of the photo being acted on, written through setCurrentIndex; while it is null,
     * commonSave and deletePhoto leave the slots unchanged.
     */
    private var currentIndex: Int? = null
    /**
     * Fixes the strip at five slots: the adapter list is padded with empty strings up to this
     * size, and the photo label shows the number.
     */
    private val maxPhotos = 5
    var srDataViewModel: ServiceRequestViewModel? = null
    var srContactViewModel: ContactViewModel? = null
    /**
     * Null until the first onViewCreated reads the argument; it then decides which
     * submitted-screen action is used after a successful submit.
     */
    private var isViaHomeSearch : Boolean? = null
    /**
     * Only ever set to IMAGE_NOT_SELECTED, the first time the picker reports a failure, and never
     * cleared afterwards.
     */
    private var errorCode: ErrorMessageHelper.ErrorCode? = null


    /**
     * Uses the selected type's name as the title; when the wrapper or its type is missing, the
     * title is an empty string.
     */
    override fun getScreenTitle(): String {
        val srTypeName = srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.type
        return srTypeName ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_service_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the root layout hide the soft keyboard.
        activity?.let { it ->
            val rootLayout = requireView().findViewById<ConstraintLayout>(ViewIds.myServiceRequestLayout)
            onLayoutTouchHideKeyboard(it,rootLayout)
        }
        // Reading only while null keeps the first value when the view is rebuilt.
        if(isViaHomeSearch == null){
            isViaHomeSearch = arguments?.getBoolean("isHomeSearch",false) ?: false
        }
        // Must run before the lines below that read the wrapper, and before obtainSignInViewModel,
        // whose observer reads srDataViewModel.
        srDataViewModel = obtainSRDataViewModel()
        obtainContactViewModel()
        signInViewModel = obtainSignInViewModel()
        obtainHomeItemViewModel()

        obtainDuplicateSearchViewModel()
        // Runs on every onViewCreated because these observers are tied to viewLifecycleOwner and
        // are removed when the view is destroyed.
        observeDuplicate()
        requireView().findViewById<Button>(ViewIds.btnAddLocationLocation)?.contentDescription=getString(R.string.srmain_descreption_add_location)
        requireView().findViewById<Button>(ViewIds.btnAddContactInfo)?.contentDescription=getString(R.string.srmain_descreption_add_contact_info)
        requireView().findViewById<Button>(ViewIds.btnAddDetails)?.contentDescription=getString(R.string.srmain_descreption_add_details)
        requireView().findViewById<Button>(ViewIds.btnAddPhoto)?.contentDescription=getString(R.string.srmain_descreption_add_photo)

        // A null or 0 template id hides the details section; for example, a type with srTemplateId
        // 0 shows no Add Details row. updateSubmitButtonState uses the same test.
        val srTemplateId = srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.srTemplateId
        if (srTemplateId == null || srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.srTemplateId == 0) {
            requireView().findViewById<View>(ViewIds.layoutSrDetails)?.visibility = View.GONE
        }

        requireView().findViewById<Button>(ViewIds.btnAddLocationLocation)?.setOnClickListener {
            findNavController().navigate(R.id.action_serviceRequestTypeFragment_to_serviceRequestLocationFragment)
        }

        // The label and its description are formatted with maxPhotos, so they show 5.
        requireView().findViewById<TextView>(ViewIds.textTitlePhotoInfo)?.text =
            activity?.getString(R.string.srmain_labelphotos, maxPhotos.toString())
        requireView().findViewById<TextView>(ViewIds.textTitlePhotoInfo)?.contentDescription =
            activity?.getString(R.string.srmain_labelphotos, maxPhotos.toString())

        requireView().findViewById<Button>(ViewIds.btnAddDetails).setOnClickListener {
            findNavController().navigate(R.id.action_serviceRequestTypeFragment_to_serviceRequestDetailsFragment)
        }

        requireView().findViewById<Button>(ViewIds.btnAddContactInfo)?.setOnClickListener {
            findNavController().navigate(R.id.action_serviceRequestTypeFragment_to_serviceRequestContactInfoFragment)
        }
        // Five empty strings give the adapter one empty slot per allowed photo before any saved
        // photos are restored.
        val imgPath = ArrayList<String>()
        for (i in 1..maxPhotos) {
            imgPath.add("")
        }
        // Without an attached activity no adapter is created, and every later adapter?. call does
        // nothing.
        activity?.let {
            adapter = PhotoAdapter(
                it, imgPath, this, maxPhotos
            )
        }
        // Replaces the empty slots with photos already stored in the wrapper, so photos come back
        // when the user returns to this screen.
        showImages()
        // With restored photos, the strip is set up and shown at once and the Add Photo button is
        // hidden.
        if (adapter?.nonEmptyPaths.isNullOrEmpty().not()) {
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.adapter = adapter
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)
                ?.setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.itemAnimator =
                DefaultItemAnimator()
        requireView().findViewById<Button>(ViewIds.btnAddPhoto)?.visibility = View.GONE
        }

        // Add Photo does not pick an image itself; it only sets up and reveals the photo strip,
        // then hides itself.
        requireView().findViewById<Button>(ViewIds.btnAddPhoto)?.setOnClickListener {
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.adapter = adapter
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)
                ?.setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(ViewIds.srPhotoViewPager)?.itemAnimator =
                DefaultItemAnimator()
            requireView().findViewById<Button>(ViewIds.btnAddPhoto)?.visibility = View.GONE
        }
        // performClick calls the listener even though the button is already gone, so the strip
        // setup runs a second time when restored photos exist.
        if(adapter?.nonEmptyPaths.isNullOrEmpty().not()){
            requireView().findViewById<Button>(ViewIds.btnAddPhoto).performClick()
        }

        // Character length for comment
        requireView().findViewById<EditText>(ViewIds.textComments)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // On each edit, the max length comes from the type's specialCharacterLength. When that
            // is null, filterNotNull leaves an empty filter array, so no limit applies. A value of
            // 250 installs LengthFilter(250).
            override fun afterTextChanged(s: Editable?) {
                val commentsLength = srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.specialCharacterLength
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = commentsLength?.let { InputFilter.LengthFilter(it) }
                requireView().findViewById<EditText>(ViewIds.textComments)?.filters = filterArray.filterNotNull().toTypedArray()
            }
        }
        )
        requireView().findViewById<Button>(ViewIds.btnSubmit)?.setOnClickListener {
            onSubmitClicked()
        }
        requireView().findViewById<Button>(ViewIds.btnCancel)?.setOnClickListener {
            onCancelClicked()
        }
    }
    /**
     * Keeps the host for the dialog callbacks, which may run when activity is no longer at hand.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            currentActivity = context
        }
    }

    /**
     * Comments and photos are copied into the wrapper first so the submitted request carries them.
     * The result arrives later through the submitted and errorMessage observers, not from this
     * call.
     */
    private fun onSubmitClicked() {
        saveComments()
        saveImages()
        fireEvent(
            this,
            "Service_Request_Submitted",
            "SrName:" +(srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.type)
        )
        srDataViewModel?.submitServiceRequest()
    }

    /**
     * Drops the in-progress request from both the LiveData and the view model's current copy
     * before leaving, so the next visit starts empty.
     */
    private fun onCancelClicked() {
        srDataViewModel?.serviceRequestWrapper?.value = null
        srDataViewModel?.clearCurrentSR()
        activity?.onBackPressed()
    }

    /**
     * Saves what is on screen when the user opens a sub-screen or leaves. It syncs only when the
     * wrapper exists and comments or images are marked as added, so an untouched request is not
     * synced.
     */
    override fun onPause() {
        super.onPause()
        saveComments()
        saveImages()
        if (srDataViewModel?.serviceRequestWrapper?.value != null
            && (srDataViewModel?.serviceRequestWrapper?.value?.commentsAdded == true
                    || srDataViewModel?.serviceRequestWrapper?.value?.imagesAdded == true
                    )
        ) {
            srDataViewModel?.syncCurrentSR()
        }
    }

    /**
     * Must be called before the picker returns, because the save, delete and preview callbacks all
     * act on this slot.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * imageResult calls back by position: the first lambda reports a failure, the second deletes,
     * the third previews and the trailing lambda receives the picked ImageData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        this.context?.let { context ->
            ImagePickerKt.imageResult(
                context,
                requestCode,
                resultCode,
                data,
                {
                    if(errorCode == null){
                        errorCode = ErrorMessageHelper.ErrorCode.IMAGE_NOT_SELECTED
                    }
                    errorCode?.let {
                        handlePhotoAttachmentFailure(it)
                    }
                },
                {
                    deletePhoto()
                }, {
                    previewPhotos()
                }
            ) {
                // A null result from checkImageSizeLimit means the image was rejected, and nothing
                // is saved.
                this@ServiceRequestTypeFragment.context?.let { fragmentContext ->
                    val image = checkImageSizeLimit(fragmentContext, it)
                    if (image != null) commonSave(image)
                }
            }
        }
    }

    /**
     * When handleRequestResult reports the permission as granted, the picker action for the same
     * requestCode is launched again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (PermissionUtils.handleRequestResult(grantResults, view, activity)) {
            ImagePickerKt.launchAction(
                this,
                requestCode
            )
        }
    }

    /**
     * Puts the new path in the current slot only in the adapter; the wrapper gets it later through
     * saveImages. For example, index 2 replaces the third slot.
     */
    private fun commonSave(it: ImageData) {
        currentIndex?.let { index ->
            adapter?.imagePaths?.set(index, it.imagePath)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows a toast for the code only while an activity is attached.
     */
    private fun handlePhotoAttachmentFailure(errorCode: ErrorMessageHelper.ErrorCode) {
        val uiHelper = ErrorMessageHelper()
        activity?.let {
            uiHelper.showToastFor(
                it,
                errorCode
            )
        }
    }

    /**
     * Removing the slot and appending an empty one keeps five slots and shifts later photos left:
     * [a, b, c, "", ""] with index 1 becomes [a, c, "", "", ""]. Unlike adding a photo, the
     * wrapper is updated and synced at once; when no photos remain, imagesList is nulled and
     * imagesAdded set to false.
     */
    private fun deletePhoto() {
        currentIndex?.let { index ->
            adapter?.imagePaths?.removeAt(index)
        }
        adapter?.imagePaths?.add("")
        adapter?.notifyDataSetChanged()
        if (adapter?.nonEmptyPaths?.isNotEmpty() == true) {
            val srWrapper =srDataViewModel?.serviceRequestWrapper?.value
            srWrapper?.imagesList = adapter?.nonEmptyPaths
            srDataViewModel?.serviceRequestWrapper?.value = srWrapper

            srDataViewModel?.syncCurrentSR()
        } else if (srDataViewModel?.serviceRequestWrapper?.value != null) {
            val srWrapper =srDataViewModel?.serviceRequestWrapper?.value
            srWrapper?.imagesList = null
            srWrapper?.imagesAdded = false
            srDataViewModel?.serviceRequestWrapper?.value = srWrapper

            srDataViewModel?.syncCurrentSR()
        }

    }

    /**
     * Opens the preview with every non-empty path and currentIndex as the starting position; it
     * does nothing when there are no photos or the fragment is detached.
     */
    private fun previewPhotos() {
        if (adapter?.nonEmptyPaths.isNullOrEmpty()) {
            return
        }
        activity?.let {
            if (isAdded) {
                val intent = Intent(context, PhotoPreviewActivity::class.java)
                intent.putStringArrayListExtra(
                    "com.app.extras.PhotoUris", adapter?.nonEmptyPaths
                )
                intent.putExtra(
                    "com.app.extras.PhotoPosition", currentIndex
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Summary rows are redrawn only when a wrapper exists. The location row is shown before
     * checkDuplicateSR, which uses the same location.
     */
    override fun onResume() {
        super.onResume()

        trackFirebaseAnalytics(this, "Add Service Request Screen")

        if (srDataViewModel?.serviceRequestWrapper?.value != null) {
            showLocation()
            checkDuplicateSR()
            showDetails()
            showContact()
            showComments()
            updateSubmitButtonState()
        }


    }


    /**
     * Clearing the loaded flag before searching means one true value starts a single search, not
     * one on every resume.
     */
    private fun checkDuplicateSR() {
        if (srDataViewModel?.loaded?.value == true) {
            srDataViewModel?.loaded?.value = false
            searchDuplicates()
        }
    }

    /**
     * With no network, an app message dialog is shown and the search is skipped.
     */
    private fun searchDuplicates() {
        context?.let {
            if (!isNetworkConnected(it)) {
                context?.let { it1 -> ErrorDialog(it1).showAppMessage() }
                return
            }
        }
        populateDuplicateServiceRequests()
    }

    /**
     * Searches for duplicates of the current service request type near the selected location
     */
    private fun populateDuplicateServiceRequests() {
        // The type id and coordinates are passed as found, including nulls when no type or
        // location is set.
        val srTypeId =
            srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.id
        val lat =
            srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.gisData?.latitude
        val lng =
            srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.gisData?.longitude
        val duplicateSRRequest = DuplicateSRRequest(srTypeId, lat, lng)
        duplicateSearchViewModel?.searchDuplicates(duplicateSRRequest)
    }

    /**
     * Registers the shared view-model observers only once per fragment instance, while
     * srDataViewModel is still null. The view model belongs to the activity and the observer owner
     * is this fragment, so these observers outlive the view; the handlers below check isAdded for
     * that reason. The host must be a HomeActivity for the home selection in the error dialog.
     */
    private fun obtainSRDataViewModel(): ServiceRequestViewModel? {
        if (srDataViewModel == null) {
            this.srDataViewModel =
                activity?.let {
                    ViewModelProvider(
                        it
                    )[ServiceRequestViewModel::class.java]
                }

            // The view != null check is needed as well, because requireView would throw between
            // onDestroyView and the next onViewCreated.
            srDataViewModel?.loading?.observe(
                this@ServiceRequestTypeFragment,
                Observer {
                    if (isAdded && view != null) it?.let {
                        if (it) {
                            activity?.let {
                                ViewUtils.showProgressBar(
                                    it, requireView().findViewById(ViewIds.progressBarSubmitsr)
                                )
                            }
                        } else {
                            activity?.let {
                                ViewUtils.hideProgressBar(
                                    it, requireView().findViewById(ViewIds.progressBarSubmitsr)
                                )
                            }
                        }
                    }
                }
            )

            // submitted is reset to null before navigating so a value delivered again cannot
            // repeat the navigation. The wrapper is kept in draftWrapper together with the number
            // from the submit response, and the current request is then cleared.
            srDataViewModel?.submitted?.observe(
                this@ServiceRequestTypeFragment,
                Observer {
                    if (isAdded && it == true) {
                        val srWrapper = srDataViewModel?.serviceRequestWrapper?.value
                        if (srWrapper != null) {
                            srDataViewModel?.submitted?.value = null
                            srDataViewModel?.draftWrapper = srWrapper
                            srDataViewModel?.draftWrapper?.serviceRequestNumber =
                                srWrapper.submittedSRDetails?.response?.serviceRequestNumber
                            srContactViewModel?.persistOtherContact(srWrapper)
                            srDataViewModel?.serviceRequestWrapper?.value = null
                            srDataViewModel?.clearCurrentSR()
                            // The flag from the arguments picks which of the two submitted-screen
                            // actions is taken.
                            if(isViaHomeSearch==true) {
                                findNavController().navigate(R.id.action_serviceRequestTypeFragment_to_serviceRequestSubmittedFragment2)
                            }
                            else{
                                findNavController().navigate(R.id.action_serviceRequestTypeFragment_to_serviceRequestSubmittedFragment)

                            }
                        }
                    }
                }
            )
            srDataViewModel?.errorMessage?.observe(
                this@ServiceRequestTypeFragment, Observer { message ->
                    if (message != null && isAdded) {
                        // Error 4099 drops the current request and returns to the home screen
                        if (message.errorCode == 4099) {
                            srDataViewModel?.stepCount
                            val srWrapper =
                                srDataViewModel?.serviceRequestWrapper?.value
                            if (srWrapper != null) {
                                srContactViewModel?.persistOtherContact(srWrapper)
                            }
                            // The error is cleared before the dialog is built so it does not show
                            // again when the observer becomes active again.
                            srDataViewModel?.errorMessage?.value = null
                            srDataViewModel?.serviceRequestWrapper?.value = null
                            context?.let {
                                val builder = SpannedDialogBuilder(it)
                                builder.createBuilder()
                                builder.setTitle(-1, message.title)
                                builder.setMessage(-1, message.formattedMessage)
                                // OK reloads the home items and selects the one tagged HOME, so
                                // the user leaves the request flow.
                                builder.setPositiveButton(
                                    R.string.common_ok,
                                    { _, _ ->
                                        homeItemViewModel?.loadAllItems()
                                        val item = homeItemViewModel?.findItemByTag("HOME")
                                        (currentActivity as HomeActivity).onHomeItemSelected(
                                            item
                                        )
                                    })
                                builder.show(false)
                            }
                        } else {
                            // Any other error shows its title and message; OK goes back one step.
                            // The error is cleared afterwards so it shows only once.
                            context?.let {
                                val builder = SpannedDialogBuilder(it)
                                builder.createBuilder()
                                builder.setTitle(-1, message.title)
                                builder.setMessage(-1, message.formattedMessage)
                                builder.setPositiveButton(
                                    R.string.common_ok,
                                    { _, _ -> currentActivity?.onBackPressed() })
                                builder.show(false)
                            }


                            srDataViewModel?.errorMessage?.value = null
                        }
                    }
                }
            )
        }
        return srDataViewModel
    }

    /**
     * Scoped to this fragment, not the activity, so its state is not shared with the other screens
     * of the flow.
     */
    private fun obtainContactViewModel() {

        if (srContactViewModel == null) {
            srContactViewModel =
                ViewModelProvider(this)[ContactViewModel::class.java]

        }
    }

    private fun obtainSignInViewModel(): SignInViewModel? {
        if (signInViewModel == null) {
            signInViewModel =
                activity?.let {
                    ViewModelProvider(
                        it
                    )[SignInViewModel::class.java]
                }
            // Observed with the fragment lifecycle. After a successful sign-in, contact info is filled
            // into the wrapper only if the required contact info is already present.
            signInViewModel?.socialSignInResultLiveData?.observe(this@ServiceRequestTypeFragment) {
                if (it != null && it) {
                    if (srDataViewModel?.serviceRequestWrapper?.value != null) {
                        val srWrapper = srDataViewModel?.serviceRequestWrapper?.value
                        if (srWrapper?.let { it1 ->
                                srContactViewModel?.hasRequiredContactInfo(it1)
                            } == true) {
                            val contactInfo = srContactViewModel?.getContactInfo()
                            if (contactInfo != null && srWrapper != null) srContactViewModel?.populateSrWrapper(
                                srWrapper!!,
                                contactInfo!!
                            )
                        }
                        // Runs even when the required contact info is absent, so the contact row
                        // always matches the wrapper.
                        showContact()
                    }
                }
            }
            // Reset right after registering and before the observer becomes active, so a result
            // left by an earlier sign-in does not refill contact info here.
            signInViewModel?.socialSignInResultLiveData?.value = null
        }
        return signInViewModel
    }

    /**
     * Fragment-scoped; used only by the error dialog to find and select the HOME item.
     */
    private fun obtainHomeItemViewModel() {
        if (homeItemViewModel == null) {
            homeItemViewModel =
                ViewModelProvider(this)[HomeViewModel::class.java]
        }
    }

    private fun obtainDuplicateSearchViewModel() {
        if (duplicateSearchViewModel == null) {
            duplicateSearchViewModel =
                ViewModelProvider(this).get(DuplicateSRViewModel::class.java)
        }
    }
    /**
     * The duplicate list is sent to the list screen as Gson JSON under the extras key. The
     * LiveData is set to null before navigating, so coming back does not open the list again.
     */
    private fun observeDuplicate() {
        duplicateSearchViewModel?.duplicateSRListLiveData?.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null && it.isNotEmpty() && it.size > 0) {
                    val data = Bundle()
                    val duplicateSRResponse = DuplicateSRResponse(it)
                    data.putString(
                        "com.app.extras.DuplicateServiceRequests",
                        Gson().toJson(duplicateSRResponse)
                    )
                    duplicateSearchViewModel?.duplicateSRListLiveData?.value = null
                    findNavController().navigate(
                        R.id.action_global_duplicateSRListFragment,
                        data
                    )
                }
            }
        )
        // Shares the submit progress bar, which shows while the duplicate search runs.
        duplicateSearchViewModel?.loadingLiveData?.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    if (it) {
                        activity?.let {
                            ViewUtils.showProgressBar(
                                it,
                                requireView().findViewById(ViewIds.progressBarSubmitsr)
                            )
                        }
                    } else {
                        activity?.let {
                            ViewUtils.hideProgressBar(
                                it,
                                requireView().findViewById(ViewIds.progressBarSubmitsr)
                            )
                        }
                    }
                }
            }
        )
        // A search error shows a dialog whose OK only dismisses it; the error is then cleared so
        // it is shown once.
        duplicateSearchViewModel?.duplicateErrorLiveData?.observe(
            viewLifecycleOwner,
            Observer { message ->
                if (message != null && isAdded) {
                    context?.let {
                        val builder = SpannedDialogBuilder(it)
                        builder.createBuilder()
                        builder.setTitle(-1, message.title)
                        builder.setMessage(-1, message.formattedMessage)
                        builder.setPositiveButton(
                            R.string.common_ok,
                            null
                        )
                        builder.show(false)
                    }
                    duplicateSearchViewModel?.duplicateErrorLiveData?.value = null
                }
            }
        )
    }

    /**
     * Non-blank text is stored. Blank text, including whitespace only, clears the stored comment
     * only when commentsAdded is true, so erasing all text removes a comment saved earlier.
     */
    private fun saveComments() {
        if (requireView().findViewById<EditText>(ViewIds.textComments).text.toString()
                .isNotBlank()
        ) {
            srDataViewModel?.setComments(
                requireView().findViewById<EditText>(ViewIds.textComments).text.toString())
        } else {
            if (srDataViewModel?.serviceRequestWrapper?.value != null && requireView().findViewById<EditText>(
                    ViewIds.textComments
                ).text.toString()
                    .isNullOrBlank() && srDataViewModel?.serviceRequestWrapper?.value?.commentsAdded == true
            ) {
                srDataViewModel?.clearComments()
            }
        }
    }

    /**
     * Only adds to the wrapper and marks imagesAdded; removing photos from the wrapper is done by
     * deletePhoto.
     */
    private fun saveImages() {
        if (adapter != null && adapter?.nonEmptyPaths.isNullOrEmpty().not()) {
            if (srDataViewModel?.serviceRequestWrapper?.value != null) {
                val srWrapper = srDataViewModel?.serviceRequestWrapper?.value
                srWrapper?.imagesList = adapter?.nonEmptyPaths
                srWrapper?.imagesAdded = true
                srDataViewModel?.serviceRequestWrapper?.value = srWrapper
            }
        }
    }

    /**
     * Only a true locationAdded shows the address and turns the button into Edit; otherwise the
     * row is left as it is.
     */
    private fun showLocation() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.locationAdded != null && srDataViewModel?.serviceRequestWrapper?.value?.locationAdded == true) {
            requireView().findViewById<TextView>(ViewIds.textLocation)?.text =
                srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.gisData?.srAddress
            requireView().findViewById<TextView>(ViewIds.textLocation)?.let {
                ViewUtils.setViewVisible(it)
            }
            updateAddButtonState(requireView().findViewById(ViewIds.btnAddLocationLocation))
        }
    }

    /**
     * Details have no summary text, so only the button state changes.
     */
    private fun showDetails() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.detailsAdded != null && srDataViewModel?.serviceRequestWrapper?.value?.detailsAdded == true) {
            updateAddButtonState(requireView().findViewById(ViewIds.btnAddDetails))
        }
    }

    /**
     * Restores a stored non-blank description into the comment box when the screen resumes.
     */
    private fun showComments() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.description.isNullOrBlank()
                .not()
        ) {
            requireView().findViewById<EditText>(ViewIds.textComments)
                ?.setText(srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.description)
        }
    }

    /**
     * Assigns the wrapper's list to the adapter, then pads it with empty strings up to maxPhotos:
     * two stored photos gain three empty slots, for five in all. The inner size check stops the
     * padding at five.
     */
    private fun showImages() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.imagesList != null && srDataViewModel?.serviceRequestWrapper?.value?.imagesList?.isNotEmpty() == true) {
            adapter?.imagePaths =
                srDataViewModel?.serviceRequestWrapper?.value?.imagesList ?: throw NullPointerException()
            if (adapter?.imagePaths != null) {
                // Pad the list with empty slots up to maxPhotos
                if ((adapter?.nonEmptyPaths?.size ?: throw NullPointerException()) < maxPhotos) {
                    for (i in 1..maxPhotos) {
                        if ((adapter?.imagePaths?.size ?: throw NullPointerException()) < maxPhotos) {
                            adapter?.imagePaths?.add("")
                        }
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * An anonymous value of "Y" shows the anonymous label; otherwise the contact view model builds
     * the text from the wrapper.
     */
    private fun showContact() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.contactInfoAdded != null && srDataViewModel?.serviceRequestWrapper?.value?.contactInfoAdded == true) {
            if (srDataViewModel?.serviceRequestWrapper?.value?.serviceRequest?.anonymous.equals(
                    "Y"
                )
            ) {
                requireView().findViewById<TextView>(ViewIds.textContactInfo)
                    ?.setText(R.string.srcontactinfo_anonymous)
            } else {
                val srWrapper = srDataViewModel?.serviceRequestWrapper?.value
                requireView().findViewById<TextView>(ViewIds.textContactInfo)
                    ?.let { contactInfo ->
                        contactInfo.text = srWrapper?.let {
                            srContactViewModel?.buildContactString(
                                it
                            )
                        }
                    }
            }
            requireView().findViewById<TextView>(ViewIds.textContactInfo)?.let {
                ViewUtils.setViewVisible(it)
            }
            updateAddButtonState(requireView().findViewById(ViewIds.btnAddContactInfo))
        }
    }

    /**
     * Marks a section as filled in: check icon on the left, with text and description set to Edit.
     */
    private fun updateAddButtonState(button: Button?) {
        button?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.drawable_sr_info_added_icon, 0, 0, 0
        )
        button?.setText(R.string.srmain_edit)
        button?.contentDescription=getString(R.string.srmain_edit)
    }

    /**
     * A null result from the view model counts as false. With template id null or 0, the address
     * and contact-selection checks decide. For example, template 12 also needs
     * isContactInfoSatisfied to be true.
     */
    private fun updateSubmitButtonState() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.srTemplateId == null
            || srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.srTemplateId == 0) {
            requireView().findViewById<Button>(ViewIds.btnSubmit)?.let {
                it.isEnabled = ((srDataViewModel?.isAddressRequirementMet()
                    ?: false) && (srDataViewModel?.isContactSelectionValid() ?: false))
            }
        } else {
            requireView().findViewById<Button>(ViewIds.btnSubmit)?.let {
                it.isEnabled = ((srDataViewModel?.isAddressRequirementMet()
                    ?: false) && (srDataViewModel?.isContactInfoSatisfied() ?: false)
                        && (srDataViewModel?.isContactSelectionValid() ?: false))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
