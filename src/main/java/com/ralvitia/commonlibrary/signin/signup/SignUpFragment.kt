/*
 * Collects a sign-up form, checks it field by field and sends a SignUpRequest through
 * SignUpViewModel, then turns the view models' LiveData into progress-bar changes and dialogs.
 * Control starts at the sign-up button: attemptSignUp runs validateInputs, checks connectivity,
 * builds the request and calls signUp, and the results come back later through observers
 * registered in onViewCreated. Both view models are scoped to this fragment and observed with
 * viewLifecycleOwner, so setup must happen after the view exists. Several observers set their
 * LiveData back to null after handling it, and their null checks ignore that reset. A sign-up
 * error with code 229 offers to resend the verification email, whose outcome is shown by the
 * ResendVerificationEmailViewModel observers.
 */
package com.ralvitia.commonlibrary.signin.signup

import android.annotation.TargetApi
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.network.util.buildErrorHtml
import app.network.util.buildErrorHtmlFromMessage
import app.network.util.isNetworkConnected
import com.google.android.material.textfield.TextInputLayout
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.ColorIds
import com.ralvitia.commonlibrary.DimenIds
import com.ralvitia.commonlibrary.LayoutIds
import com.ralvitia.commonlibrary.StringIds
import com.ralvitia.commonlibrary.ViewIds
import com.ralvitia.commonlibrary.storage.PhoneMaskWatcher
import com.ralvitia.commonlibrary.storage.RequestCodes
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailRequest
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailResponse
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailViewModel
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.AutofillHelper
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.Validator
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.signin.SignInManager
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage

/**
 * Screen fragment for self sign-up, built on BaseFragment, which supplies the screen title through
 * getScreenTitle.
 */
class SignUpFragment : BaseFragment() {

    /**
     * Readable from outside but set only by createSignUpViewModel, and null until that runs in
     * onViewCreated; every use goes through a safe call, so a call made before then does nothing.
     */
    var signUpViewModel: SignUpViewModel? = null
        private set
    /**
     * Created on first use in observeVerificationState; the resend button in the 229 error dialog
     * sends its requests here.
     */
    private var verificationViewModel: ResendVerificationEmailViewModel? = null

    override fun getScreenTitle(): String {
        return resources.getString(StringIds.screentitle_signup)
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup phone mask
        val editContactNo = requireView().findViewById<EditText>(ViewIds.editContactNo)
        // The watcher wraps this same EditText and reformats its text as the user types;
        // validateInputs checks that formatted text with isValidPhoneNumber.
        editContactNo.addTextChangedListener(PhoneMaskWatcher(editContactNo).maskWatcher)

        // Initialize ViewModels
        observeVerificationState()
        createSignUpViewModel()
        observeSignUpState()

        // Registers AutofillHelper click handling on the name, email and contact fields only; the
        // two password fields are not passed to it.
        hideKeyboardOnFields()

        // Setup click listeners
        val btnSignUp = requireView().findViewById<Button>(ViewIds.buttonSignUp)
        // Every tap runs the full chain of validation, network check and request.
        btnSignUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                attemptSignUp()
            }
        })
        val textLogin = requireView().findViewById<TextView>(ViewIds.textLogin)
        // The login text and the login row both only go back; the safe calls mean a layout without
        // either view simply skips that listener.
        textLogin?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()

            }
        })

        val viewLoginClick = requireView().findViewById<LinearLayout>(ViewIds.viewLoginClick)
        viewLoginClick?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }
        })


        // Move cursor to end of existing text
        val editFirstName = requireView().findViewById<EditText>(ViewIds.editFirstName)
        // Moves the cursor after any text already in the field, such as text restored after the
        // view is recreated; a null text is skipped.
        editFirstName?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }

        // Same cursor placement for the last name field.
        val editLastName = requireView().findViewById<EditText>(ViewIds.editLastName)
        editLastName?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }

        // Same cursor placement for the email field.
        val editEmail = requireView().findViewById<EditText>(ViewIds.editEmail)
        editEmail?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }

        // Reuses the contact field looked up for the phone mask instead of looking it up again.
        editContactNo?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }

        val editPassword = requireView().findViewById<EditText>(ViewIds.editPassword)
        editPassword?.let { editText ->
            editText.contentDescription = getString(StringIds.signup_hintpassword)
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }

        // Same labelling and cursor placement for the confirm-password field.
        val editConfirmPassword = requireView().findViewById<EditText>(ViewIds.editConfirmPassword)
        editConfirmPassword?.let { editText ->
            editText.contentDescription = getString(StringIds.signup_hintconfirmepassword)
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }
    }

    /**
     * TargetApi only tells lint to accept API-26 calls here; it adds no version check when the
     * code runs.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun hideKeyboardOnFields() {
        // activity can be null after the fragment detaches; it is passed to AutofillHelper as it
        // is.
        val context = activity

        val editFirstName = requireView().findViewById<EditText>(ViewIds.editFirstName)
        AutofillHelper.setAutofillOnClick(context, editFirstName)

        val editLastName = requireView().findViewById<EditText>(ViewIds.editLastName)
        AutofillHelper.setAutofillOnClick(context, editLastName)

        val editEmail = requireView().findViewById<EditText>(ViewIds.editEmail)
        AutofillHelper.setAutofillOnClick(context, editEmail)

        val editContactNo = requireView().findViewById<EditText>(ViewIds.editContactNo)
        AutofillHelper.setAutofillOnClick(context, editContactNo)
    }

    /**
     * Stops without sending anything if any field fails validation or the device is offline;
     * otherwise it builds the request from the current field values and hands it to the view
     * model.
     */
    private fun attemptSignUp() {
        // Validate inputs first
        if (!validateInputs()) {
            return
        }

        // Check network connection
        activity?.let {
            // The connectivity check runs only when the fragment has an activity; with a null
            // activity the check is skipped and the request is still built.
            if (!isNetworkConnected(it)) {
                activity?.let { act ->
                    ErrorDialog(act).showAppMessage()
                }
                return
            }
        }

        // Get all input values
        val firstName = requireView().findViewById<EditText>(ViewIds.editFirstName).text.toString()
        // The names, phone number and password are read as typed; unlike the email and userName,
        // they do not get the trim that validateInputs applied before checking them.
        val lastName = requireView().findViewById<EditText>(ViewIds.editLastName).text.toString()
        val email = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim { it <= ' ' }
        val phoneNo = requireView().findViewById<EditText>(ViewIds.editContactNo).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.editPassword).text.toString()
        // The username is read from the email field, so sysUsername always equals the email text.
        // Both are trimmed the same way as the email value checked in validateInputs.
        val userName = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim { it <= ' ' }

        // Create AddressListItem using provided data class
        val address = AddressListItem(
            null,  // description
            null,  // country
            null,  // state
            null,  // city
            "",    // street1
            null,  // street2
            null,
            true   // primary
        )

        // Create UserContact
        val contact = UserContact(
            firstName,
            lastName,
            email,
            arrayListOf(address),
            phoneNo
        )

        // Create SignUpRequest
        val signUpRequest = SignUpRequest(
            userName,
            password,
            contact,
            "SelfSignup",  // citizenAuthType
            null, null, null, null, null
        )

        // The outcome arrives asynchronously through the loading, signUpSuccess, signUpResponse
        // and signUpError observers registered in observeSignUpState.
        signUpViewModel?.signUp(signUpRequest)
    }

    /**
     * Registers the observers for the resend-verification flow: loading drives the shared progress
     * bar, response shows a confirmation, and message shows an error dialog.
     */
    private fun observeVerificationState() {
        if (verificationViewModel == null) {
            // The null check keeps one instance per fragment even if this method runs again;
            // ViewModelProvider(this) also returns the same instance while this fragment is
            // retained.
            verificationViewModel = ViewModelProvider(this)[ResendVerificationEmailViewModel::class.java]
        }

        // Only an explicit true or false changes the progress bar. Because the sign-up loading
        // observer drives the same progressSignUp view, the latest emission from either view model
        // decides whether it shows.
        verificationViewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean?) {
                if (isLoading == true) {
                    activity?.let { act ->
                        ViewUtils.showView(act, requireView().findViewById<ProgressBar>(ViewIds.progressSignUp))
                    }
                } else if (isLoading == false) {
                    activity?.let { act ->
                        ViewUtils.hideView(act, requireView().findViewById<ProgressBar>(ViewIds.progressSignUp))
                    }
                }
            }
        })

        // Any non-null response shows the same fixed app message, looked up with code 1077; the
        // response body itself is not read.
        verificationViewModel?.response?.observe(viewLifecycleOwner, object : Observer<RestResponse<ResendVerificationEmailResponse>?> {
            override fun onChanged(response: RestResponse<ResendVerificationEmailResponse>?) {
                if (response != null) {
                    val appMessage = SignInManager.appMessageProvider.getAppMessage(1077)

                    context?.let { ctx ->
                        val builder: DialogBuilder = TextDialogBuilder(ctx)
                        builder.createBuilder()
                        // The -1 resource id goes with a text argument, so the title comes from
                        // the app message and may be null if the lookup returns nothing.
                        builder.setTitle(-1, appMessage?.title)
                        builder.setMessage(-1, appMessage?.message)
                        builder.setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { d, w -> })
                        builder.show(false)
                    }

                    // Clearing the value stops the confirmation from showing again when LiveData
                    // redelivers its last value to a new view; the null it emits is ignored by the
                    // check above.
                    verificationViewModel?.response?.value = null
                }
            }
        })


        // Shows an error dialog for each non-null message and then clears it, so the same error is
        // not shown twice.
        verificationViewModel?.message?.observe(viewLifecycleOwner, object : Observer<Message?> {
            override fun onChanged(errorMessageInput: Message?) {
                if (errorMessageInput != null) {
                    // For 224 the text comes from the local error message provider, variant "1",
                    // and is wrapped as HTML together with the server's error code and talriTiaId.
                    if (errorMessageInput.errorCode == 224) {
                        val errorMessage = SignInManager.errorMessageProvider.getErrorMessage(224, "1")

                        context?.let { ctx ->
                            val builder: DialogBuilder = SpannedDialogBuilder(ctx)
                            builder.createBuilder()
                            // No title is set in this branch; the body combines the local text
                            // with the server's errorCode and talriTiaId through buildErrorHtml.
                            builder.setMessage(-1, buildErrorHtml(errorMessage.message, errorMessageInput.errorCode, errorMessageInput.talriTiaId))
                            builder.setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { d, w -> })
                            builder.show()
                        }
                    } else {
                        // Standard error handling
                        context?.let { ctx ->
                            val builder: DialogBuilder = SpannedDialogBuilder(ctx)
                            builder.createBuilder()
                            builder.setTitle(-1, errorMessageInput.title)
                            // formattedMessage from the server message is shown as it is;
                            // SpannedDialogBuilder is used in both branches.
                            builder.setMessage(-1, errorMessageInput.formattedMessage)
                            builder.setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { d, w -> })
                            builder.show()
                        }
                    }
                    // Cleared after either branch; the resulting null emission falls through the
                    // null check and does nothing.
                    verificationViewModel?.message?.value = null
                }
            }
        })
    }

    /**
     * Must run before observeSignUpState, which only reaches the view model through safe calls.
     */
    fun createSignUpViewModel() {
        signUpViewModel = ViewModelProvider(this)[SignUpViewModel::class.java]
    }

    /**
     * Registers four observers on the sign-up view model. They use viewLifecycleOwner, so this
     * must only be called once the view exists, as it is from onViewCreated.
     */
    fun observeSignUpState() {
        signUpViewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean?) {
                // A null loading value leaves the progress bar as it is; only true shows it and
                // only false hides it.
                if (isLoading != null) {
                    if (isLoading) {
                        activity?.let {
                            ViewUtils.showView(it, requireView().findViewById<ProgressBar>(ViewIds.progressSignUp))
                        }
                    } else {
                        activity?.let {
                            ViewUtils.hideView(it, requireView().findViewById<ProgressBar>(ViewIds.progressSignUp))
                        }
                    }
                }
            }
        })

        // Only a value of exactly true opens the success dialog; false and null do nothing.
        signUpViewModel?.signUpSuccess?.observe(viewLifecycleOwner, Observer { success ->
            if (success == true) {
                // With no activity the dialog is null, and every later dialog?. call is skipped,
                // so nothing is shown.
                val dialog = activity?.let {
                    AlertDialog.Builder(it).create()
                }
                // Two separate app messages are looked up: the first supplies the dialog title and
                // the second supplies the body.
                val appTitle = SignInManager.appMessageProvider.getAppMessage(RequestCodes.signUpSuccessTitleReqCode)
                val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.signUpSuccessMsgReqCode)

                val title = TextView(context)
                title.text = appTitle?.title
                // The padding values come from text-size dimensions; getDimension returns pixels
                // as a float and toInt truncates them, for example 24.75 becomes 24.
                val padding = resources.getDimension(DimenIds.text_size_large).toInt()
                val paddingTop = resources.getDimension(DimenIds.text_size_medium).toInt()
                val paddingRight = resources.getDimension(DimenIds.text_size_medium).toInt()
                val paddingbottom = resources.getDimension(DimenIds.text_size_tiny).toInt()
                title.setPadding(padding, paddingTop, paddingRight, paddingbottom)
                title.setTextColor(resources.getColor(ColorIds.black))

                val tf = Typeface.defaultFromStyle(Typeface.BOLD)
                title.setTypeface(tf)
                // textSize is set in sp, so 18f stays the same relative size as the user's font
                // scale changes.
                title.textSize = 18f
                dialog?.setCustomTitle(title)
                // The body text uses the title field of the second app message.
                dialog?.setMessage(appMessage?.title)
                // The dialog cannot be cancelled, so its one button, which leaves the screen
                // through onBackPressed, is the only way to close it.
                dialog?.setCancelable(false)
                dialog?.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.sign_in_fingerprint_success_ok)) { dialogInterface, which ->
                    activity?.onBackPressed()
                }

                dialog?.show()
            }
        })

        // Observe sign-up response
        signUpViewModel?.signUpResponse?.observe(viewLifecycleOwner, object : Observer<SignUpResponse?> {
            // Any non-null response opens a dialog whose text is looked up from status.code with
            // variant "0", and its OK button leaves the screen. If the status or the code is null,
            // errorMessage stays null and the dialog gets null title and message.
            override fun onChanged(response: SignUpResponse?) {
                response?.let {
                    var errorMessage: RemoteErrorMessage? = null

                    it.status?.let { status ->
                        if (status.code != null) {
                            val numericCode = status.code
                            // numericCode is read through a safe call, so the null check below is
                            // needed before the code can be used as the lookup key.
                            val errorCode = numericCode?.toInt()
                            if (errorCode != null) {
                                errorMessage = SignInManager.errorMessageProvider.getErrorMessage(errorCode, "0")
                            }
                        }
                    }

                    // This dialog is built from the activity, while the other dialogs use context;
                    // with no activity it is not shown at all.
                    activity?.let { act ->
                        val builder: DialogBuilder = SpannedDialogBuilder(act)
                        builder.createBuilder()
                        builder.setTitle(-1, errorMessage?.title)
                        builder.setMessage(-1, errorMessage?.message)
                        builder.setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { d, w ->
                            activity?.onBackPressed()
                        })
                        builder.show()
                    }
                }
            }
        })

        // Observe sign-up error
        signUpViewModel?.signUpError?.observe(viewLifecycleOwner, object : Observer<Message?> {
            // Unlike the verification observer, this one clears signUpError before it shows the
            // dialog; the null it emits is dropped by the let.
            override fun onChanged(newMessage: Message?) {
                newMessage?.let { msg ->
                    signUpViewModel?.signUpError?.value = null

                    // Code 229 gets a dialog with resend and cancel buttons instead of the single
                    // OK button that every other code gets.
                    if (msg.errorCode == 229) {
                        val errorMessage = SignInManager.errorMessageProvider.getErrorMessage(229, "1")

                        context?.let { ctx ->
                            val builder: DialogBuilder = SpannedDialogBuilder(ctx)
                            builder.createBuilder()
                            builder.setTitle(-1, errorMessage.title)
                            builder.setMessage(-1, buildErrorHtmlFromMessage(errorMessage.message, msg))
                            // The email is read again when resend is tapped, trimmed of
                            // whitespace, so an edit made after submitting is what gets resent.
                            // The result is reported through the verificationViewModel observers.
                            builder.setPositiveButton(StringIds.common_resend, DialogInterface.OnClickListener { d, w ->
                                val resendRequest = ResendVerificationEmailRequest()
                                val editEmail = requireView().findViewById<EditText>(ViewIds.editEmail)
                                resendRequest.setEmail(editEmail.text.toString().trim())
                                verificationViewModel?.resendVerificationEmail(resendRequest)
                            })
                            // A null listener lets cancel just dismiss the dialog, with no other
                            // action.
                            builder.setNegativeButton(StringIds.common_cancel, null)
                            builder.show()
                        }
                    } else {
                        // Standard error handling
                        context?.let { ctx ->
                            val builder: DialogBuilder = SpannedDialogBuilder(ctx)
                            builder.createBuilder()
                            builder.setTitle(-1, msg.title)
                            builder.setMessage(-1, msg.formattedMessage)
                            builder.setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { d, w -> })
                            builder.show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Hides the keyboard, then checks the fields from top to bottom and returns false at the first
     * failure. That field gets focus and an error text; every field that passed before it has its
     * error cleared. Example: with a blank first name and a bad email, only the first-name error
     * is shown, and the email is not checked until the first name passes.
     */
    private fun validateInputs(): Boolean {
        activity?.let { ViewUtils.hideKeyboard(it, requireView().findViewById<Button>(ViewIds.buttonSignUp)) }

        // First Name validation
        val firstName = requireView().findViewById<EditText>(ViewIds.editFirstName).text.toString().trim { it <= ' ' }
        // trim { it <= ' ' } removes spaces and control characters at both ends before the blank
        // check.
        if (firstName.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName)?.requestFocus()
            val fName = SignInManager.appMessageProvider.getAppMessage(RequestCodes.fNameErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName)?.error = fName?.title
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName)?.error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilFirstName)?.isErrorEnabled = false
        }

        // Last Name validation
        val lastName = requireView().findViewById<EditText>(ViewIds.editLastName).text.toString().trim { it <= ' ' }
        if (lastName.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName)?.requestFocus()
            val lName = SignInManager.appMessageProvider.getAppMessage(RequestCodes.lNameErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName)?.error = lName?.title
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName)?.error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilLastName)?.isErrorEnabled = false
        }

        // Email validation
        val emailId = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim { it <= ' ' }
        // An email is first checked for being blank and then for format; each case has its own
        // message code.
        if (emailId.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()
            val emailIdErrorMsg = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.error = emailIdErrorMsg?.title
            return false
        } else if (!Validator.isValidEmail(emailId)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()
            val intEmailErrorMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailRegExErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.error = intEmailErrorMessage?.title
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false
        }

        // Phone Number validation (optional field)
        val phoneNo = requireView().findViewById<EditText>(ViewIds.editContactNo).text.toString().trim { it <= ' ' }
        // The phone number is optional: when it is empty, neither the format check nor the
        // clearing of its error runs.
        if (phoneNo.isNotEmpty()) {
            if (!Validator.isValidPhoneNumber(phoneNo)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilContactNo)?.requestFocus()
                val phoneRegEx = SignInManager.appMessageProvider.getAppMessage(RequestCodes.contactNoErrorReqCode)
                requireView().findViewById<TextInputLayout>(ViewIds.tilContactNo)?.error = phoneRegEx?.title
                return false
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilContactNo)?.error = null
                requireView().findViewById<TextInputLayout>(ViewIds.tilContactNo)?.isErrorEnabled = false
            }
        }

        // Password Field
        val password = requireView().findViewById<EditText>(ViewIds.editPassword).text.toString().trim { it <= ' ' }
        // Unlike the other failures, a blank password sets the error without requesting focus.
        if (password.isBlank()) {
            val pwdErrorMsg = SignInManager.appMessageProvider.getAppMessage(RequestCodes.pwdErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.error = pwdErrorMsg?.title
            return false
        } else if (!Validator.isValidPassword(password)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.requestFocus()
            val pwdRegExErrorMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.pwdRegExErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.error = pwdRegExErrorMessage?.title
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.error = null
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.isErrorEnabled = false
        }

        // Confirm Password validation
        val confirmedPwd = requireView().findViewById<EditText>(ViewIds.editConfirmPassword).text.toString().trim { it <= ' ' }
        if (confirmedPwd.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.requestFocus()
            val confirmedPwdErrorMsg = SignInManager.appMessageProvider.getAppMessage(RequestCodes.confirmPwdErrorReqCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.error = confirmedPwdErrorMsg?.title
            return false
        } else {
            // The trimmed values are compared, so "abc1" and "abc1 " count as matching.
            if (password != confirmedPwd) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.requestFocus()
                val confirmPasswordErrorMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.confirmPwdRegExErrorReqCode)
                requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.error = confirmPasswordErrorMessage?.title
                return false
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.error = null
                requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmPassword)?.isErrorEnabled = false
            }
        }

        // Reached only when every check above has passed and each field's error has been cleared.
        return true
    }


    /**
     * Does nothing when the fragment has no activity.
     */
    private fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Only calls super; the observers need no manual removal because LiveData drops them when the
     * viewLifecycleOwner is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
