/*
 * Shows and edits the signed-in user's profile. The form is first filled from the first locally
 * stored user row. A sign-in call on UserAccountViewModel then refreshes the account, and its JSON
 * reply is saved back into local storage and read into the form again. On Update, valid inputs
 * become a ProfileUpdateRequest, built from the form, the session token's crmId and an optional
 * picked photo, which is passed to UpdateProfileViewModel. Both view models report loading, result
 * and error through observed values, and the account view model's values are reset to null once
 * handled so they are not delivered again.
 */
package com.welmelio.mycity.myprofile

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.network.util.isNetworkConnected
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.account.UserAccountViewModel
import com.welmelio.mycity.viewtype.ViewTypes
import com.welmelio.mycity.db.ServiceRequestEntity
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.PhoneNumberTextWatcher
import com.welmelio.mycity.utils.extractPhoneNumber
import com.welmelio.mycity.utils.formatPhoneNumber
import com.welmelio.mycity.utils.getString
import com.welmelio.mycity.utils.setOnRequestAutoFillView
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.ImageData
import com.ralvitia.commonlibrary.image.ImagePickerKt
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.Validator
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.hideKeyboard
import com.ralvitia.commonlibrary.image.hideProgress
import com.ralvitia.commonlibrary.image.show
import com.ralvitia.commonlibrary.image.showProgress
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.auth.Token
import com.ralvitia.networklib.auth.UserDetailsResponse
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import de.hdodenhof.circleimageview.CircleImageView

class MyProfileFragment : BaseFragment() {

    /**
     * Fragment-scoped account view model; it stays null until observeViewModels runs, so any call
     * made through it before then does nothing.
     */
    private var accountViewModel: UserAccountViewModel? = null
    /**
     * Value read from the stored row's imageUrl column and written back to that same column when a
     * fresh account reply is saved, so it survives each re-save.
     */
    private var userId : String? = null
    /**
     * Set in observeViewModels; until then, submitProfileUpdate's call through it does nothing.
     */
    private var profileViewModel: UpdateProfileViewModel? = null
    /**
     * Local path of a photo picked in this screen. When non-null it is sent as the "file" part on
     * update, and it changes which options the edit-photo menu offers.
     */
    private var photoUrl: String? = null

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_myprofile)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_profile, container, false)
    }

    /**
     * The order below matters: the observers must be registered, which also creates both view
     * models, before fetchUserAccount calls signIn, or the sign-in result would have nothing to
     * receive it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAutoFillView()
        // The watcher is built around the same contact EditText it is attached to.
        view.findViewById<EditText>(ViewIds.editContact)
            .addTextChangedListener(PhoneNumberTextWatcher(view.findViewById<EditText>(ViewIds.editContact)).getListener())
        // Email is display-only, so the value validated and sent on update is the one
        // populateFields loaded from storage.
        view.findViewById<EditText>(ViewIds.editEmail).setEnabled(false)
        val layoutMyProfile = view.findViewById<ConstraintLayout>(ViewIds.layoutMyProfile)
        // Stays hidden until the signed-in observer shows it, or until an error or offline state
        // replaces it with the no-data text.
        layoutMyProfile?.hide()
        populateFields()
        observeViewModels()
        observeProfileData()
        fetchUserAccount()
        view.findViewById<Button>(ViewIds.btnUpdateProfile).setOnClickListener { onUpdateClick() }
        view.findViewById<TextView>(ViewIds.textEditPhoto).setOnClickListener {
            // photoUrl is set only by a pick made in this screen, so a profile image loaded from
            // storage alone still gets the cancel option rather than delete.
            if (photoUrl !=null){
                ImagePickerKt.showImageOptions(this, arrayOf<CharSequence>(getString(R.string.common_take_photo),getString(R.string.common_use_existing), getString(R.string.common_delete)))
            }else{
                ImagePickerKt.showImageOptions(this, arrayOf<CharSequence>(getString(R.string.common_take_photo),getString(R.string.common_use_existing), getString(R.string.common_cancel)))
            }
        }
    }


    /**
     * Sets the navigation tag and has the host restore it; the cast requires the fragment to be
     * hosted by HomeActivity.
     */
    private fun openAccountTab() {
        setNavigationTag("MYACCOUNT")
        (activity as HomeActivity).restoreNavigationTag()
    }

    private fun setUpAutoFillView() {
        // Autofill requests exist only from API 26 (O) onward, so older devices skip this setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.let { activity ->
                setOnRequestAutoFillView(activity, requireView().findViewById<EditText>(ViewIds.editFirstName))
                setOnRequestAutoFillView(activity, requireView().findViewById<EditText>(ViewIds.editLastName))
                setOnRequestAutoFillView(activity, requireView().findViewById<EditText>(ViewIds.editEmail))
                setOnRequestAutoFillView(activity, requireView().findViewById<EditText>(ViewIds.editContact))
            }
        }
    }

    // Fetch login data from local storage of mobile phone
    private fun populateFields() {
        // Expects at least one stored row and uses only the first.
        val userInfo = AuthDatabaseHolder.getUserInfoDao().getAll()[0]
        // These column reads mirror the writes in the account-response observer (serviceRequestNo
        // to first name, subCategory to last name, ward to email, createdDate to contact,
        // updatedDate to image path), so either side must change with the other.
        val firstName: String? = userInfo.serviceRequestNo
        val lastName: String? = userInfo.subCategory
        val email: String? = userInfo.ward
        var contact: String? = userInfo.createdDate
        val profileImageUrl: String? = userInfo.updatedDate
        userId=userInfo.imageUrl
        view?.findViewById<EditText>(ViewIds.editFirstName)?.setText(firstName ?: "")
        view?.findViewById<EditText>(ViewIds.editLastName)?.setText(lastName ?: "")
        // A stored contact is reduced to its number and then shown formatted; an empty contact
        // clears the field.
        if (!Validator.isEmptyInput(contact)) {
            contact = contact?.extractPhoneNumber()
            contact?.formatPhoneNumber()
            view?.findViewById<EditText>(ViewIds.editContact)
                ?.setText(contact?.formatPhoneNumber())
        } else {
            view?.findViewById<EditText>(ViewIds.editContact)?.setText("")
        }
        view?.findViewById<EditText>(ViewIds.editEmail)?.setText(getString(email, ""))
        // Load profile image
        if (!Validator.isEmptyInput(profileImageUrl)) {
            view?.findViewById<CircleImageView>(ViewIds.imgUserProfile)?.let { imgUserProfile ->
                context?.let { context ->
                    Glide.with(context).apply {
                        applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.img_home_user_profile))
                    }
                        .load(profileImageUrl)
                        .thumbnail(
                            Glide.with(context)
                                .load(R.drawable.img_home_user_profile)
                        )
                        .into(imgUserProfile)
                }
            }
        }
        openAccountTab()
    }

    /**
     * Hides the keyboard, then validates and submits the inputs when a network is available.
     */
    private fun onUpdateClick() {
        activity?.hideKeyboard()
        // When the activity exists and a network is present, the method validates, submits only if
        // valid, and returns. When offline, or with no activity, it falls through to the
        // app-message error dialog below.
        activity?.let { activity ->
            if (isNetworkConnected(activity)) {
                if (validateInputs()) {
                    submitProfileUpdate()
                }
                return
            }
        }
        context?.let { context ->
            ErrorDialog(context).showAppMessage()
        }
    }

    //Send user entered data to server for profile update.
    private fun submitProfileUpdate() {
        var sessionToken: Token? = null
        // The request is built inside the token callback, so the form fields are read when the
        // token arrives, not when Update was tapped.
        AuthManager.instance.observeCurrentToken { token ->
            sessionToken = token
            // With no current token, crmId is null and is sent as null.
            val crmId: String? = sessionToken?.crmId
            val firstName: String =
                requireView().findViewById<EditText>(ViewIds.editFirstName).text.toString()
            val lastName: String =
                requireView().findViewById<EditText>(ViewIds.editLastName).text.toString()
            val email: String = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
            val userEmail: EmailIdListItem? =
                EmailIdListItem(email, true)
            var userEmailList: ArrayList<EmailIdListItem>? = ArrayList()
            userEmailList?.add(userEmail!!)
            var contact: String = requireView().findViewById<EditText>(ViewIds.editContact).text.toString()
            // A non-empty contact is reduced to its number first; an empty one is sent as an empty
            // string, still typed MOBILE and flagged true.
            if (contact.isNotEmpty()) {
                contact = contact.extractPhoneNumber()
            }
            val userContact: ContactDetailsItem? =
                ContactDetailsItem(contact, "MOBILE", true)
            val userContactDetailsList: ArrayList<ContactDetailsItem>? = ArrayList()
            userContactDetailsList?.add(userContact!!)
            // Preparing profile update data
            val data = ProfileData(
                firstName,
                lastName,
                crmId,
                userEmailList,
                userContactDetailsList,
                null,
                null
            )
            val profileUpdateRequest = ProfileUpdateRequest(data)
            // The multipart list is created only when a photo was picked, so without one,
            // multibody is left as it was.
            if (photoUrl != null) {
                profileUpdateRequest.multibody = ArrayList<kotlin.Pair<String, String>>()
                photoUrl?.let { photoPath ->
                    profileUpdateRequest.multibody?.add(kotlin.Pair("file", photoPath))
                }
            }
            profileUpdateRequest.jsonKey = "appJson"
            profileViewModel?.updateProfile(profileUpdateRequest)
        }


    }

    // Observe loading, success and error state of the profile update
    private fun observeViewModels() {
        // ViewModelProvider(this) scopes both view models to this fragment, so later get calls
        // return these same instances.
        profileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(UserAccountViewModel::class.java)
        // observe loading state
        profileViewModel?.getLoading()
            ?.observe(viewLifecycleOwner, Observer { isLoading ->
                if (isAdded && activity != null && isLoading != null) {
                    // Shows the progress bar while an update is running and hides it when loading
                    // ends.
                    if (isLoading) {
                        activity?.let { activity ->
                            activity.showProgress(
                                view?.findViewById<ProgressBar>(ViewIds.updateProgressBar)
                            )
                        }
                    } else {
                        activity?.let { activity ->
                            activity.hideProgress(
                                view?.findViewById<ProgressBar>(ViewIds.updateProgressBar)
                            )
                        }
                    }
                }
            })
        profileViewModel?.getSuccess()
            ?.observe(viewLifecycleOwner, Observer { isSuccess ->
                if (isAdded && activity != null && isSuccess != null && isSuccess) {
                    val message =
                        AppMessageProvider().getAppMessage(ViewTypes.PROFILE_MESSAGE_TYPE)
                    context?.let { context ->
                        TextDialogBuilder(context)
                            .apply {
                                createBuilder()
                                // The title is left empty, and the message comes from the title of
                                // the profile app message.
                                setTitle(-1, "")
                                setMessage(-1, message?.title)
                                // Confirming the success dialog leaves this screen through back
                                // navigation.
                                setPositiveButton(
                                    R.string.common_ok,
                                    DialogInterface.OnClickListener { dialog, which ->
                                        activity?.onBackPressed()
                                    })

                            }
                            .show(false)
                    }
                    // Re-fetches the account so local storage and the header reflect the values
                    // just submitted.
                    fetchUserAccount()
                }
            })

        profileViewModel?.getError()
            ?.observe(viewLifecycleOwner, Observer { error ->
                if (isAdded && error != null) {
                    // Unlike account errors, confirming a profile-update error also navigates
                    // back.
                    activity?.let { activity ->
                        SpannedDialogBuilder(activity).apply {
                            createBuilder()
                            setTitle(-1, error.title)
                            setMessage(-1, error.formattedMessage)
                            setPositiveButton(
                                R.string.common_ok,
                                DialogInterface.OnClickListener { dialog, which ->
                                    this@MyProfileFragment.activity?.onBackPressed()
                                })

                        }.show(true)
                    }
                }
            })

    }

    // Observe loading, account response, error and sign-in state
    private fun observeProfileData() {

        // Returns the same fragment-scoped instance that observeViewModels already created.
        accountViewModel = ViewModelProvider(this).get(UserAccountViewModel::class.java)
        accountViewModel?.getLoading()?.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isAdded && activity != null && isLoading != null) {
                if (isLoading) {
                    activity?.let { activity ->
                        activity.showProgress(
                            view?.findViewById<ProgressBar>(ViewIds.updateProgressBar)
                        )
                    }
                } else {
                    activity?.let { activity ->
                        activity.hideProgress(
                            view?.findViewById<ProgressBar>(ViewIds.updateProgressBar)
                        )
                    }
                }
                // Cleared after handling so that an observer attaching later does not get the old
                // loading state again.
                accountViewModel?.getLoading()?.value = null
            }
        })

        accountViewModel?.getAccountResponse()?.observe(viewLifecycleOwner, Observer { response ->
            if (isAdded && response != null) {
                // The account reply arrives as a JSON string and is parsed with Gson.
                val accountResponse = Gson().fromJson<UserDetailsResponse>(
                    response,
                    UserDetailsResponse::class.java)
                // Setting account response value null
                accountViewModel?.getAccountResponse()?.value = null
                // Saving profile info to local storage
                val userProfile = accountResponse?.getUserProfile()
                // Takes the department from the first additional-details entry; ?. guards only
                // against a null list, so an empty list there would throw rather than give null.
                val departmentName =
                    userProfile?.getAdditionalDetails()?.get(0)?.information?.departmentDetail
                // The local user row reuses the columns of ServiceRequestEntity to hold profile
                // fields; populateFields reads the same columns back.
                val userInfo = ServiceRequestEntity().apply {
                    serviceRequestNo = userProfile?.firstName
                    subCategory = userProfile?.lastName
                    ward = userProfile?.emailId
                    category = departmentName
                    status= userProfile?.userId
                    address= userProfile?.receiveEmergencyNotifications
                    isResolved=userProfile?.pnEnabled
                    // Only the first address is kept, stored as its JSON text; like the roles on
                    // the next line, this expects a non-empty list.
                    assignee= Gson().toJson(userProfile?.addressList?.get(0))
                    remarks= userProfile?.userRoles?.get(0)
                    updatedDate= userProfile?.userProfilePath
                    createdDate=userProfile?.mobile
                    isAnonymous=accountResponse?.isAdmin
                    isDeleted=accountResponse?.isCitizen
                    isPublic=accountResponse?.isStaff
                    // Writes back the value populateFields read, so it is not lost when the row is
                    // replaced.
                    imageUrl=userId
                }
                // The row is saved before the header refresh, so the header can read the new
                // values.
                AuthDatabaseHolder.saveUserInfo(userInfo)
                accountViewModel?.saveUserAccount(response)
                // Done saving to local storage
                (activity as HomeActivity).refreshUserHeader()
                openAccountTab()
            }
        })

        // Shows the error in a dialog and in the no-data text, and hides the form.
        accountViewModel?.getError()?.observe(viewLifecycleOwner, Observer { error ->
            if (isAdded && error != null) {
                activity?.let { activity ->
                    SpannedDialogBuilder(activity).apply {
                        createBuilder()
                        setTitle(-1, error.title)
                        setMessage(-1, error.formattedMessage)
                        // This listener only dismisses the dialog, so the user stays on this
                        // screen.
                        setPositiveButton(R.string.common_ok, DismissClickListener)
                    }.show(true)
                }
                view?.findViewById<TextView>(ViewIds.textViewNoData)?.text =
                    error.formattedMessage
                view?.findViewById<TextView>(ViewIds.textViewNoData)?.show(true)
                view?.findViewById<ConstraintLayout>(ViewIds.layoutMyProfile)?.hide()
                // Cleared so the same error is not shown again when the observer re-attaches.
                accountViewModel?.getError()?.value = null
            }
        })

        // Any non-null sign-in value, true or false, reloads the form from local storage and
        // reveals the form layout.
        accountViewModel?.getSignedIn()?.observe(viewLifecycleOwner, Observer { isSignedIn ->
            if (isAdded && activity != null && isSignedIn != null) {
                populateFields()
                view?.findViewById<TextView>(ViewIds.textViewNoData)?.let { it.hide() }
                view?.findViewById<ConstraintLayout>(ViewIds.layoutMyProfile)
                    ?.let { it.show(true) }
                accountViewModel?.getSignedIn()?.value = null
                openAccountTab()
            }
        })

    }

    /**
     * When offline, it shows the no-internet message in place of the form and skips the request.
     */
    private fun fetchUserAccount() {
        activity?.let { activity ->
            if (!isNetworkConnected(activity)) {
                val message =
                    AppMessageProvider().getAppMessage(ViewTypes.NO_INTERNET_CONNECTION_TYPE)
                view?.findViewById<TextView>(ViewIds.textViewNoData)?.text = message?.message
                view?.findViewById<TextView>(ViewIds.textViewNoData)?.show(true)
                view?.findViewById<ConstraintLayout>(ViewIds.layoutMyProfile)?.hide()
                return
            }
        }
        // Also reached when there is no activity, because the network check runs only inside let.
        accountViewModel?.signIn(null)
    }


    /**
     * Checks first name, last name, email (blank, then format) and contact, in that order, and
     * stops at the first failure. That field is focused and given the app message's title as its
     * error. Fields checked before it are cleared of errors, and later ones are left as they were.
     * For example, first "Ann" and last " " clears the first-name error, flags last name and
     * returns false without checking email.
     */
    private fun validateInputs(): Boolean {
        var givenFirstName = requireView().findViewById<EditText>(ViewIds.editFirstName).text.toString()
        if (givenFirstName.isBlank()) {
            // Set error
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName).requestFocus()
            val message =
                AppMessageProvider().getAppMessage(ViewTypes.FIRSTNAME_MESSAGE_TYPE)
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName).let { emailLayout ->
                emailLayout.error = message?.title
            }
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName).isErrorEnabled = false
        }

        var etlastName =
            requireView().findViewById<EditText>(ViewIds.editLastName).text.toString()
        if (etlastName.isBlank()) {
            // Set error
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName).requestFocus()
            val message =
                AppMessageProvider().getAppMessage(ViewTypes.LASTNAME_MESSAGE_TYPE)
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName).let { emailLayout ->
                emailLayout.error = message?.title
            }
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName).isErrorEnabled = false
        }
        var givenEmail = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
        if (givenEmail.isBlank()) {
            // Set error
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).requestFocus()
            val message =
                AppMessageProvider().getAppMessage(ViewTypes.EMAIL1_MESSAGE_TYPE)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).let { emailLayout ->
                emailLayout.error = message?.title
            }
            return false
        } else if (!(Validator.isValidEmail(givenEmail))) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).requestFocus()
            val message =
                AppMessageProvider().getAppMessage(ViewTypes.EMAIL2_MESSAGE_TYPE)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).let { emailLayout ->
                emailLayout.error = message?.title
            }
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).isErrorEnabled = false
        }


        // Contact is optional: after trimming, an empty value passes, and only a non-empty value
        // must be a valid phone number.
        val givenContactNo: String = requireView().findViewById<EditText>(ViewIds.editContact).text.toString().trim()
        if (givenContactNo.isNotEmpty() && !(Validator.isValidPhoneNumber(givenContactNo))) {
            // Set error
            requireView().findViewById<TextInputLayout>(ViewIds.tilContact).requestFocus()
            val message =
                AppMessageProvider().getAppMessage(ViewTypes.CONTACT_MESSAGE_TYPE)
            requireView().findViewById<TextInputLayout>(ViewIds.tilContact).let { contactLayout ->
                contactLayout.error = message?.title
            }
            return false

        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilContact).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilContact).isErrorEnabled = false
        }
        return true
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker's result is routed to two handlers: deletePhoto when the user chose delete,
        // and commonSave with the image data when a photo was taken or chosen; the other callbacks
        // are empty.
        context?.let { ImagePickerKt.imageResult(it, requestCode, resultCode, data, {}, {
            deletePhoto()
        }, {}) {
            commonSave(it)
        } }
    }

     override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker action for this request code is launched only when handleRequestResult
        // reports that the permissions were granted.
        if (PermissionUtils.handleRequestResult(grantResults, view, activity)) {
            ImagePickerKt.launchAction(this,requestCode)
        }
    }

    private fun commonSave(imageData: ImageData){
        // Storing the path makes the next update send it as a file part and turns the edit-photo
        // menu's last option into delete.
        photoUrl=imageData.imagePath
        context?.let{
            // The image view is force-unwrapped, so this needs the fragment's view to still exist
            // when a result arrives.
            Glide.with(it)
                    .load(imageData.imagePath)
                    .into(view?.findViewById<CircleImageView>(ViewIds.imgUserProfile)!!)
        }
    }

    private fun deletePhoto(){
        // Clearing the path means the next update sends no file part; the view shows the default
        // drawable.
        photoUrl=null
        context?.let {
            Glide.with(it).apply {
                applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.img_default_profile_photo))
            }
                    .load(R.drawable.img_default_profile_photo)
                    .thumbnail(
                            Glide.with(it)
                                    .load(R.drawable.img_default_profile_photo)
                    )
                    .into(view?.findViewById<CircleImageView>(ViewIds.imgUserProfile)!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the account navigation tag each time the screen comes back, and reports the
        // screen to analytics by name.
        openAccountTab()
        trackFirebaseAnalytics(this, "My Profile Details Edit Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
