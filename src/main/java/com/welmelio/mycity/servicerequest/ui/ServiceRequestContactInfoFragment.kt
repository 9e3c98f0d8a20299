/*
 * Runs the contact-details step of a service request: a form with email, first name, last name,
 * phone and an optional anonymous switch. onViewCreated first gets two activity-scoped view models
 * (service request data and sign-in) and one fragment-scoped contact view model, because the
 * title, form setup and prefill all read from them. It then wires the phone formatter, the switch
 * and the Done button, enables or disables the form, and prefills it. On Done, the fields are
 * validated, written as a ContactInfo into the shared request wrapper, synced, and the screen goes
 * back. A successful social sign-in refills the form from the session contact.
 */
package com.welmelio.mycity.servicerequest.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.viewtype.ViewTypes
import com.welmelio.mycity.model.data.ContactInfo
import com.welmelio.mycity.model.data.ServiceRequestWrapper
import com.welmelio.mycity.contact.ContactViewModel
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.PhoneNumberTextWatcher
import com.welmelio.mycity.utils.onLayoutTouchHideKeyboard
import com.welmelio.mycity.utils.removeFormatting
import com.welmelio.mycity.utils.setOnRequestAutoFillView
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.PhoneFormatter
import com.ralvitia.commonlibrary.image.Validator
import com.ralvitia.commonlibrary.signin.signin.SignInViewModel
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider

class ServiceRequestContactInfoFragment : BaseFragment() {

    /**
     * Shared with the other request screens through the activity; stays null if no activity is
     * attached when it is first obtained.
     */
    private var srDataViewModel: ServiceRequestViewModel? = null
    /**
     * Scoped to this fragment, so it supplies default and session contact info only for this
     * screen.
     */
    private var srContactViewModel: ContactViewModel? = null
    private var signInViewModel: SignInViewModel? = null

    /**
     * Kept in a field so fillUpFormWithContactInfo can detach and reattach the same watcher around
     * programmatic setText calls.
     */
    private var textChangeListner: TextWatcher? = null

    /**
     * Returns an empty string until the data view model and its wrapper exist, which is why
     * onViewCreated reads it only after the view models are obtained.
     */
    override fun getScreenTitle() =
        srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.type ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_request_contact_info,
            container,
            false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.also { activity ->
            onLayoutTouchHideKeyboard(activity,
                requireView().findViewById<ConstraintLayout>(ViewIds.layoutSrContactInfo))
        }

        // Needs only the view, so it can run before the view models are set up.
        setUpAutoFillView()

        // Must come before setToolbarTitle, configureForm and fillUpFormOnStart, because all three
        // read srDataViewModel and would quietly see null.
        obtainSRDataViewModel()
        obtainContactViewModel()
        obtainSignInViewModel()


        (activity as BaseActivity).setToolbarTitle(getScreenTitle())

        // The watcher is built around the phone field, and only its listener is attached, so this
        // field object is what later gets removed and re-added.
        textChangeListner = PhoneNumberTextWatcher(requireView().findViewById(ViewIds.editSrContactNo)).listener

        requireView().findViewById<EditText>(ViewIds.editSrContactNo)
            .addTextChangedListener(textChangeListner)

        requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    onSwitchAnonymousChanged(isChecked)
                }
            })

        requireView().findViewById<Button>(ViewIds.btnDoneSrContactInfo)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onDoneButtonClicked()
                }
            })

        // Order matters: the switch listener is already registered, so when prefill sets the
        // switch to checked from saved data, onSwitchAnonymousChanged runs at once and clears and
        // disables the fields that were just filled.
        configureForm()
        fillUpFormOnStart()
        // move the cursor to the end of the prefilled text
        requireView().findViewById<EditText>(ViewIds.editSrEmail)?.apply {
            setSelection(text.length)
        }

        requireView().findViewById<EditText>(ViewIds.editSrFirstName)?.apply {
            setSelection(text.length)
        }

        requireView().findViewById<EditText>(ViewIds.editSrLastName)?.apply {
            setSelection(text.length)
        }

        requireView().findViewById<EditText>(ViewIds.editSrContactNo)?.apply {
            setSelection(text.length)
        }

    }


    private fun setUpAutoFillView(){
        // Autofill requests are used only on API 26 (O) and above; older devices skip this setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.also { activity ->
                setOnRequestAutoFillView(activity,
                    requireView().findViewById<EditText>(ViewIds.editSrEmail))
                setOnRequestAutoFillView(activity,
                    requireView().findViewById<EditText>(ViewIds.editSrFirstName))
                setOnRequestAutoFillView(activity,
                    requireView().findViewById<EditText>(ViewIds.editSrLastName))
                setOnRequestAutoFillView(activity,
                    requireView().findViewById<EditText>(ViewIds.editSrContactNo))
            }
        }
    }

    private fun obtainSRDataViewModel() {
        // The null check keeps the first instance when the view is recreated while this fragment
        // object survives.
        if (srDataViewModel == null) {
            // view model for sharing data between fragments
            // Use activity scope here so instance lives across fragments between user navigations
            srDataViewModel =
                    activity?.let { ViewModelProvider(it).get(ServiceRequestViewModel::class.java) }
        }
    }

    private fun obtainContactViewModel() {
        if (srContactViewModel == null) {
            srContactViewModel =
                    ViewModelProvider(this).get(ContactViewModel::class.java)
        }
    }

    private fun obtainSignInViewModel() {
        // Any sign-in result left over from another screen is cleared only on first creation, so a
        // stale true does not refill the form on entry.
        if (signInViewModel == null) {
            // view model for sharing data between fragments
            // Use activity scope here so instance lives across fragments between user navigations
            signInViewModel = activity?.let { ViewModelProvider(it).get(SignInViewModel::class.java)
            }
            // reset the result so it is not handled again
            signInViewModel?.socialSignInResultLiveData?.value = null
        }
        // Registered again on every onViewCreated, but tied to viewLifecycleOwner, so each
        // observer goes away with its view and none pile up.
        signInViewModel?.socialSignInResultLiveData
            ?.observe(
                viewLifecycleOwner,
                Observer<Boolean?> { result ->
                    result?.takeIf { it == true }?.let {
                        handleSignSuccess()
                        signInViewModel?.socialSignInResultLiveData?.value = null
                    }
                }
            )
    }

    /**
     * Unchecking the switch first fires onSwitchAnonymousChanged if it was on, which loads
     * defaults and enables the form. fillUpFromUserInfo then overwrites those fields with the
     * session contact.
     */
    private fun handleSignSuccess() {
        //uncheck anonymous switch
        val switchAnonymous =  requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous)
        if (switchAnonymous != null) {
            switchAnonymous.isChecked = false
        }
        refreshAnonymousSwitchVisibility()
        fillUpFromUserInfo()
    }

    private fun refreshAnonymousSwitchVisibility() {
        // If anonymousAllowed is null, the block never runs and the switch keeps its current
        // visibility. configureForm, by contrast, hides it in that case.
        srDataViewModel?.serviceRequestWrapper?.value?.contactInfoRequirements?.anonymousAllowed?.also { anonymousAllowed ->
            if (anonymousAllowed == true ) {
                val switchAnonymous = requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous)
                if (switchAnonymous != null) {
                    switchAnonymous.visibility = View.VISIBLE
                }
            } else {
                val switchAnonymous = requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous)
                if (switchAnonymous != null) {
                    switchAnonymous.visibility = View.GONE
                }
            }

        }
    }

     private fun fillUpFromUserInfo() {
        val contactInfo: ContactInfo? = srContactViewModel?.getSessionContactInfo()
        val srWrapper: ServiceRequestWrapper? = srDataViewModel?.serviceRequestWrapper?.value
        // Needs both a session contact and a request wrapper; if either is missing, neither the
        // form nor the wrapper changes.
        if (srWrapper != null && contactInfo != null) {
            fillUpFormWithContactInfo(contactInfo)
            // The wrapper is passed to populateSrWrapper, but the LiveData value is not reassigned
            // here, unlike in saveSrContactInfo.
            srDataViewModel?.also { viewModel ->
                viewModel.serviceRequestWrapper?.also { ld ->
                    ld.value?.also{ wrapper ->
                        srContactViewModel?.populateSrWrapper(wrapper,contactInfo)
                    }
                }
            }
        }
    }

    private fun onDoneButtonClicked() {
        val inputMethodManager = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is active and some view in the activity
        // holds focus.
        if(inputMethodManager.isActive){
            if(activity?.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken, 0)
            }
        }
        // On a failed check nothing is saved and the screen stays open, with the error shown on
        // the first field that failed.
        if (validateContactInfo()) {
            saveSrContactInfo()
        }
    }

    private fun configureForm() {
        val srWrapper: ServiceRequestWrapper? = srDataViewModel?.serviceRequestWrapper?.value
        // don't allow email, phone etc if anonymous not allowed too
        if (srWrapper?.contactInfoRequirements?.anonymousAllowed == false &&
            srWrapper.contactInfoRequirements?.otherContactAllowed == false) {
            setFormEnabled(false)
        }
        //show anonymous switch if enabled
        if (srWrapper?.contactInfoRequirements?.anonymousAllowed == true) {
            requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous).visibility = View.GONE
        }
    }

    private fun saveSrContactInfo() {
        // save form data
        val contactInfo: ContactInfo = ContactInfo()
        // Values are trimmed, and the phone is stored as displayed, including any formatting the
        // watcher added.
        contactInfo.firstName = requireView().findViewById<EditText>(ViewIds.editSrFirstName).text.toString().trim()
        contactInfo.lastName = requireView().findViewById<EditText>(ViewIds.editSrLastName).text.toString().trim()
        contactInfo.email = requireView().findViewById<EditText>(ViewIds.editSrEmail).text.toString().trim()
        contactInfo.phoneNumber =
            requireView().findViewById<EditText>(ViewIds.editSrContactNo).text.toString().trim()
        contactInfo.anonymous = isAnonymousChecked()
        //save to srdata VM
        srDataViewModel?.also { dataViewModel ->
            dataViewModel.serviceRequestWrapper?.also { ld ->
                ld.value?.also { wrapper ->
                    ld.value = srContactViewModel?.let { contactViewModel ->
                        contactViewModel.populateSrWrapper( wrapper, contactInfo)
                        wrapper
                    }
                }
            }
        }
        //sync current sr
        srDataViewModel?.syncCurrentSR()
        activity?.onBackPressed()
    }

    /**
     * Checks run in the order email, first name, last name, phone and stop at the first failure.
     * For example, if email is blank but not required and first name is blank and required, the
     * email error is cleared, the first-name error is shown, and false is returned; the last-name
     * and phone errors keep whatever they showed before.
     */
    private fun validateContactInfo(): Boolean {
        //required fields not blank, and filled fields valid
        //anonymous no validation needed
        val contactInfoRequirements =
            srDataViewModel?.serviceRequestWrapper?.value?.contactInfoRequirements
        // An anonymous request skips every check, and only a visible, checked switch counts (see
        // isAnonymousChecked).
        if (isAnonymousChecked()) {
            return true
        }
        //email
        val email: String =  requireView().findViewById<EditText>(ViewIds.editSrEmail).text.toString()
        if (email.isBlank()) {
            if (contactInfoRequirements?.emailRequired == true) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).error = AppMessageProvider().getAppMessage(
                    ViewTypes.emailRequiredKey)?.title
                return false
            }
        } else {
            // A filled-in email is checked for format even when email is not required.
            if (!Validator.isValidEmail(email)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).error = AppMessageProvider().getAppMessage(ViewTypes.invalidEmailKey)?.title
                return false
            }
        }
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).isErrorEnabled = false

        val firstName: String = requireView().findViewById<EditText>(ViewIds.editSrFirstName).text.toString()
        // Names are checked only for blank, never for format. isBlank also treats all-whitespace
        // text as empty.
        if (firstName.isBlank()) {
            if (contactInfoRequirements?.firstNameRequired == true) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).error = AppMessageProvider().getAppMessage(ViewTypes.firstNameRequiredKey)?.title
                return false
            }
        }
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).isErrorEnabled = false
        val lastName: String = requireView().findViewById<EditText>(ViewIds.editSrLastName).text.toString()
        if (lastName.isBlank()) {
            if (contactInfoRequirements?.lastNameRequired == true) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).error = AppMessageProvider().getAppMessage(ViewTypes.lastNameRequiredKey)?.title
                return false
            }
        }
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).isErrorEnabled = false
        //contact no
        val contactNumber: String =
                requireView().findViewById<EditText>(ViewIds.editSrContactNo).text.toString().trim()
        if (contactNumber.isBlank()) {
            // A blank required phone shows the message looked up with invalidPhoneKey, the same
            // key used for a malformed number below.
            if (contactInfoRequirements?.phoneRequired == true) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).error = AppMessageProvider().getAppMessage(ViewTypes.invalidPhoneKey)?.title
                return false
            }
        } else {
            if (!Validator.isValidPhoneNumber(contactNumber)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).requestFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).error = AppMessageProvider().getAppMessage(ViewTypes.invalidPhoneKey)?.title
                return false
            }
        }
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).isErrorEnabled = false

        return true
    }

    private fun onSwitchAnonymousChanged(isChecked: Boolean) {
        // Checking clears and locks the fields. Unchecking reloads the contact view model's
        // defaults rather than what the user had typed.
        if (isChecked) {
            clearForm()
            setFormEnabled(false)
        } else {
            fillUpFormWithDefaults()
            setFormEnabled(true)
        }
    }

    private fun fillUpFormOnStart() {
        //fall back to the default contact info when the saved one has no anonymous flag
        var contactInfo: ContactInfo? = srDataViewModel?.getContactInfo()
        if (contactInfo?.anonymous == null ) {
            contactInfo = srContactViewModel?.getContactInfo()
        }
        //if contact info was saved before from sr
        if (contactInfo != null) {
            fillUpFormWithContactInfo(contactInfo)
        }
    }

    private fun fillUpFormWithDefaults() {
        // Does nothing when the contact view model has no contact info, so the cleared fields stay
        // empty.
        val srWrapper: ContactInfo? = srContactViewModel?.getContactInfo()
        if (srWrapper != null ) {
            fillUpFormWithContactInfo(srWrapper)
        }
    }

    private fun clearForm() {
        // The phone watcher stays attached here, so clearing the phone field also passes through
        // it.
        requireView().findViewById<EditText>(ViewIds.editSrEmail).text.clear()
        requireView().findViewById<EditText>(ViewIds.editSrFirstName).text.clear()
        requireView().findViewById<EditText>(ViewIds.editSrLastName).text.clear()
        requireView().findViewById<EditText>(ViewIds.editSrContactNo).text.clear()
    }

    private fun fillUpFormWithContactInfo(contactInfo: ContactInfo) {
        // Used only to decide whether the phone is empty; the displayed number is rebuilt from the
        // raw value stripped to digits and then formatted.
        val contactNo =contactInfo.phoneNumber?.removeFormatting()
        requireView().findViewById<EditText>(ViewIds.editSrEmail)?.setText(contactInfo.email)
        requireView().findViewById<EditText>(ViewIds.editSrFirstName)?.setText(contactInfo.firstName)
        requireView().findViewById<EditText>(ViewIds.editSrLastName)?.setText(contactInfo.lastName)
        // The watcher is detached so formatted text set programmatically is not reformatted by the
        // watcher.
        requireView().findViewById<EditText>(ViewIds.editSrContactNo)
            ?.removeTextChangedListener(textChangeListner)
        if (contactNo.isNullOrEmpty()) {
            requireView().findViewById<EditText>(ViewIds.editSrContactNo)?.setText("")
        } else {
            val def = contactInfo.phoneNumber?.let {
                PhoneFormatter.INSTANCE.stripNonDigits(it)
            }
            requireView().findViewById<EditText>(ViewIds.editSrContactNo)
                ?.setText(PhoneFormatter.INSTANCE.formatPhoneNumber(def))
        }

        // Reattaches the watcher 500 ms later on the calling thread's looper. view? makes this a
        // no-op if the view was destroyed in the meantime, and removing first prevents a double
        // registration when several fills happen within that window.
        Handler().postDelayed({
           view?.findViewById<EditText>(ViewIds.editSrContactNo)?.apply {
                removeTextChangedListener(textChangeListner)
                addTextChangedListener(textChangeListner)
           }
        }, 500)



        val switchAnonymous: SwitchCompat? =
                requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous)
        // A null anonymous flag leaves the switch as it is. A real change fires
        // onSwitchAnonymousChanged, which clears or refills the form.
        contactInfo.anonymous?.also { isChecked ->
            switchAnonymous?.isChecked = isChecked
        }
    }

    /**
     * Besides locking the fields, this hides their hints when disabled and always clears any
     * validation errors, so toggling anonymous wipes earlier messages.
     */
    private fun setFormEnabled(isEnabled: Boolean) {
        requireView().findViewById<EditText>(ViewIds.editSrEmail).isEnabled = isEnabled
        requireView().findViewById<EditText>(ViewIds.editSrFirstName).isEnabled = isEnabled
        requireView().findViewById<EditText>(ViewIds.editSrLastName).isEnabled = isEnabled
        requireView().findViewById<EditText>(ViewIds.editSrContactNo).isEnabled = isEnabled
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).isHintEnabled = isEnabled
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).isHintEnabled = isEnabled
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).isHintEnabled = isEnabled
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).isHintEnabled = isEnabled
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrEmail).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrFirstName).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrLastName).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilSrContactNo).isErrorEnabled = false
    }

    /**
     * A hidden switch never counts as anonymous, even if it was left checked before being hidden.
     */
    private fun isAnonymousChecked(): Boolean {
        return requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous).visibility ==
                View.VISIBLE &&
                requireView().findViewById<SwitchCompat>(ViewIds.switchAnonymous).isChecked
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen records it again.
        trackFirebaseAnalytics(this, "Add Service Request Contact Info Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
