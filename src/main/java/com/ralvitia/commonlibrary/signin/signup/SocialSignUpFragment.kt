/*
 * Completes sign-up for a user who arrives from a social sign-in, using the request and response
 * passed in the fragment arguments. onCreateView reads both objects, onViewCreated binds the view
 * model and prefills the name and e-mail fields, and the sign-up button runs a network check, then
 * validation, then submitSignUp. The view model is scoped to the host activity, and its LiveData
 * fields carry loading state, special result codes, errors and the created session back to the
 * observers here. initViewModel must run before observeViewModel and before any click, because
 * every view model call is a safe call and would otherwise do nothing.
 */
package com.ralvitia.commonlibrary.signin.signup

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import app.network.util.buildErrorHtml
import app.network.util.isNetworkConnected
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.LayoutIds
import com.ralvitia.commonlibrary.StringIds
import com.ralvitia.commonlibrary.ViewIds
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.Validator
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.signin.SignInManager
import com.ralvitia.commonlibrary.signin.signin.SocialSignInRequest
import com.ralvitia.commonlibrary.signin.signin.SocialSignInResponse
import com.ralvitia.commonlibrary.signin.signin.SignInSession
import com.ralvitia.commonlibrary.storage.PhoneMaskWatcher
import com.ralvitia.commonlibrary.storage.RequestCodes
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message

/**
 * Open so a subclass can replace submitSignUp or initViewModel; the validation and observer logic
 * stay private.
 */
open class SocialSignUpFragment : BaseFragment() {
    /**
     * Filled from the arguments in onCreateView; prefillFields reads the user account from it.
     */
    private var socialSignInResponse: SocialSignInResponse? = null
    /**
     * Supplies the access token, source account and sign-in account type copied into the sign-up
     * request; when absent, those three request values are null.
     */
    private var socialSignInRequest: SocialSignInRequest? = null
    /**
     * Public and nullable: initViewModel creates one only while this is null, so a value assigned
     * beforehand is kept.
     */
    var viewModel: SignUpViewModel? =null

    companion object {

        /**
         * Argument keys read with getSerializable, so callers must store Serializable instances of
         * the matching types under them.
         */
        const val SOCIAL_SIGN_IN_RESPONSE = "com.app.extras.SOCIAL_SIGN_IN_RESPONSE"
        const val SOCIAL_SIGN_IN_REQUEST = "com.app.extras.SOCIAL_SIGN_IN_REQUEST_WRAPPER"
    }

    override fun getScreenTitle(): String {
        return resources.getString(StringIds.screentitle_signup)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here, before the view exists, so both fields are set by the time onViewCreated
        // calls prefillFields.
        socialSignInRequest = arguments?.getSerializable(SOCIAL_SIGN_IN_REQUEST) as SocialSignInRequest?
        socialSignInResponse = arguments?.getSerializable(SOCIAL_SIGN_IN_RESPONSE) as SocialSignInResponse
        return inflater.inflate(LayoutIds.fragment_social_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because the click handler and observeViewModel both go through viewModel.
        initViewModel()
        val editPhone: EditText = requireView().findViewById(ViewIds.editContactNo)

        // The mask watcher is attached to the contact field, so the phone text that submitSignUp
        // reads is the masked text, not raw digits.
        val phoneMaskWatcher =
            PhoneMaskWatcher(requireView().findViewById(ViewIds.editContactNo))
        editPhone.addTextChangedListener(phoneMaskWatcher.getMaskWatcher())

        requireView().findViewById<View>(ViewIds.buttonSignUp).setOnClickListener { attemptSignUp() }
        prefillFields()
        observeViewModel()
    }

    /**
     * When offline, shows the app's no-network message and stops. When context is null, the
     * network check is skipped and validation still runs.
     */
    private fun attemptSignUp() {
        context?.let {
            if (!isNetworkConnected(it)) {
                context?.let { it1 -> ErrorDialog(it1).showAppMessage() }
                return
            }
        }
        // The request is sent only after every field passes validation.
        if (validateInputs()) {
            submitSignUp()
        }
    }

    /**
     * Open so a subclass can build a different request. The e-mail is trimmed as validateInputs
     * checks it; the other values are read as raw text, so surrounding spaces reach the request.
     */
    open fun submitSignUp() {
        val firstName: String = requireView().findViewById<EditText>(ViewIds.editFirstName).text.toString()
        val lastName: String = requireView().findViewById<EditText>(ViewIds.editLastName).getText().toString()
        // The lambda trims every character with a code at or below the space character, which
        // strips control characters as well as spaces.
        val emailAddress: String = requireView().findViewById<EditText>(ViewIds.editEmail).getText().toString().trim { it <= ' ' }

        val secondaryPhone: String = requireView().findViewById<EditText>(ViewIds.editContactNo).getText().toString()
        // The fourth contact value is always null; only the masked contact number is sent, as the
        // secondary phone.
        var userContact = UserContact(firstName, lastName, emailAddress, null, secondaryPhone)
        var userName = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim { it <= ' ' }
        // A social sign-up sends an empty password and a fixed device token, so the account is
        // tied to the social access token and source account instead.
        var   password = ""
        var devicetoken = "SocialAuth"
        var sourceAccount =   socialSignInRequest?.sourceAccount
        var signInAccountType = socialSignInRequest?.signInAccountType
        var  accessToken = socialSignInRequest?.accessToken
        var signUpRequest =
            SignUpRequest(userName,
                password,
                userContact,
                devicetoken, null, accessToken, sourceAccount, null, signInAccountType)
        viewModel?.socialSignUp(signUpRequest)
    }

    /**
     * Checks first name, last name and e-mail in that order and stops at the first failure. It
     * focuses the failing field and sets its error to the app message title. For example, a first
     * name of "  " trims to "", so emptyFirstName is shown, false is returned, and the last name
     * is not checked. Any earlier error on a later field stays until that field is checked again.
     */
    private fun validateInputs(): Boolean {
        activity?.let { ViewUtils.hideKeyboard(it,requireView().findViewById<Button>(ViewIds.buttonSignUp)) }
        //input for the FirstName
        var firstName: String = requireView().findViewById<EditText>(ViewIds.editFirstName).getText().toString().trim { it <= ' ' }
        if (firstName.isBlank()) {
            requireView().findViewById<EditText>(ViewIds.editFirstName).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.emptyFirstName)
            requireView().findViewById<EditText>(ViewIds.editFirstName).error = appMessage?.title
            return false
        } else if (!Validator.isValidPersonName(firstName)) {
            requireView().findViewById<EditText>(ViewIds.editFirstName).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.invalidFirstName)
            requireView().findViewById<EditText>(ViewIds.editFirstName).error = appMessage?.title
            return false
        } else {
            requireView().findViewById<EditText>(ViewIds.editFirstName).error = null
        }

        //input for the LastName
        var lastName: String = requireView().findViewById<EditText>(ViewIds.editLastName).getText().toString().trim { it <= ' ' }
        if (lastName.isBlank()) {
            requireView().findViewById<EditText>(ViewIds.editLastName).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.emptyLastName)
            requireView().findViewById<EditText>(ViewIds.editLastName).error = appMessage?.title
            return false
        } else if (!Validator.isValidPersonName(lastName)) {
            requireView().findViewById<EditText>(ViewIds.editLastName).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.invalidLastName)
            requireView().findViewById<EditText>(ViewIds.editLastName).error = appMessage?.title
            return false
        } else {
            requireView().findViewById<EditText>(ViewIds.editLastName).error = null
        }
        //input for the EmailId
        val emailId: String = requireView().findViewById<EditText>(ViewIds.editEmail).getText().toString().trim { it <= ' ' }
        if (emailId.isBlank()) {
            requireView().findViewById<EditText>(ViewIds.editEmail).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.emptyEmail)
            requireView().findViewById<EditText>(ViewIds.editEmail).error = appMessage?.title
            return false
        } else if (!Validator.isValidEmail(emailId)) {
            requireView().findViewById<EditText>(ViewIds.editEmail).requestFocus()
            val appMessage = SignInManager.appMessageProvider
                .getAppMessage(RequestCodes.invalidEmail)
            requireView().findViewById<EditText>(ViewIds.editEmail).error = appMessage?.title
            return false
        }
        // The e-mail error is cleared only after both the blank check and the format check pass.
        requireView().findViewById<EditText>(ViewIds.editEmail).error = null
        return true
    }


    /**
     * When the social account supplied an e-mail, the field is disabled so the sign-up uses that
     * address. Names stay editable.
     */
    private fun prefillFields() {
        var social = socialSignInResponse
        if(!Validator.isEmptyInput(social?.userAccount?.emailId))  requireView().findViewById<EditText>(ViewIds.editEmail).isEnabled = false

        requireView().findViewById<EditText>(ViewIds.editFirstName).setText(social?.userAccount?.firstName)
        requireView().findViewById<EditText>(ViewIds.editLastName).setText(social?.userAccount?.lastName)
        requireView().findViewById<EditText>(ViewIds.editEmail).setText(social?.userAccount?.emailId)
    }

    /**
     * All observers use viewLifecycleOwner, so they detach when the view is destroyed and are
     * added again with the next view.
     */
    private fun observeViewModel() {

        // true shows the progress bar and false hides it. A null value is ignored.
        viewModel?.socialSignUpLoading?.observe(viewLifecycleOwner,object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                it?.let {
                    if (it) activity?.let {it1-> ViewUtils.showProgress(it1,requireView().findViewById<ProgressBar>(ViewIds.progressSignUp)) }
                    else activity?.let {it1-> ViewUtils.hideProgress(it1,requireView().findViewById<ProgressBar>(ViewIds.progressSignUp)) }
                }
            }

        })
        // Only status codes 229 and 233 are handled here, and any other result is ignored. After a
        // dialog is shown, the value is set to null. The resulting callback with null is skipped
        // by the let, and a re-created view does not show the dialog again.
        viewModel?.socialSignInResult?.observe(viewLifecycleOwner, object : Observer<RestResponse<SocialSignInResponse>> {
            override fun onChanged(baseModelRestResponse: RestResponse<SocialSignInResponse>?) {
                baseModelRestResponse?.let {
                    if (isAdded) {
                        if (baseModelRestResponse?.data?.status?.code == 229) {
                            // Same code as the error path, but with the "0" variant, which shows a
                            // title and a plain message.
                            var appMessages = SignInManager.errorMessageProvider.getErrorMessage(229, "0")
                            context?.let { SpannedDialogBuilder(it).apply {
                                createBuilder()
                                setTitle(-1, appMessages.title)
                                setMessage(-1, SpannedString(appMessages.message))
                                setPositiveButton(StringIds.common_ok,null)
                                show(false)
                            } }
                               viewModel?.socialSignInResult?.value = null

                        }else if (baseModelRestResponse?.data?.status?.code == 233) {
                            var appMessages = SignInManager.errorMessageProvider.getErrorMessage(233, "0")
                            context?.let { SpannedDialogBuilder(it).apply {
                                createBuilder()
                                // For 233, only the message title is shown, placed as the dialog
                                // body, with no title.
                                setMessage(-1, SpannedString(appMessages.title))
                                setPositiveButton(StringIds.common_ok,null)
                                show(false)
                            } }
                            viewModel?.socialSignInResult?.value = null
                        }

                    }
                }
            }
        })

        viewModel?.socialSignUpError?.observe(viewLifecycleOwner,object : Observer<Message>{
            override fun onChanged(it: Message?) {
                it?.let {
                    // Cleared before the dialog is built, so the error is consumed once even if
                    // the view is re-created.
                    viewModel?.socialSignUpError?.value = null
                    // Code 229 uses the "1" message variant, and buildErrorHtml combines that
                    // message with the error code. Any other code shows the Message's own title
                    // and formatted text.
                    if(it.errorCode == 229)  {
                        var appMessages = SignInManager.errorMessageProvider.getErrorMessage(229,"1")
                        context?.let { it1 -> SpannedDialogBuilder(it1).apply {
                            createBuilder()
                            setTitle(-1, appMessages.title)
                            setMessage(-1, buildErrorHtml(appMessages.message,it.errorCode))
                            setPositiveButton(StringIds.common_ok,null)
                            show()
                        } }

                    }else  context?.let { it1 -> SpannedDialogBuilder(it1).apply {
                        createBuilder()
                        setTitle(-1, it.title)
                        setMessage(-1, it.formattedMessage)
                        setPositiveButton(StringIds.common_ok, null)
                        show()
                    } }

                }
            }
        })

        // A non-null session means sign-up succeeded. Tokens are saved only when sessionData has a
        // name, and the success dialog's OK button sends a back press to the activity to leave
        // this screen.
        viewModel?.socialUserAccount?.observe(viewLifecycleOwner,object  : Observer<SignInSession> {
            override fun onChanged(it: SignInSession?) {
                it?.let {
                    it.sessionData?.name?.let { it1 ->
                        SignInManager.userDetailsHelper.saveTokens(
                            it.sessionKey,
                            it1
                        )
                    }
                    var appMessage = SignInManager.appMessageProvider
                        .getAppMessage(RequestCodes.signUpSuccess)
                    context?.let { context ->
                        TextDialogBuilder(context).apply {
                            createBuilder()
                            setTitle(-1, "")
                            setMessage(-1, appMessage?.title)
                            setPositiveButton(StringIds.common_ok, DialogInterface.OnClickListener { dialog, id ->
                                this@SocialSignUpFragment.activity?.onBackPressed()
                            })
                            show(false)
                        }
                    }
                }
            }

        })

    }

    /**
     * Uses the host activity as the ViewModelStoreOwner, so fragments in the same activity share
     * one SignUpViewModel. The host must be a BaseActivity for the cast to succeed.
     */
    open fun initViewModel() {
        if (viewModel == null) {
            viewModel =
                ViewModelProvider(
                    activity as BaseActivity
                ).get(SignUpViewModel::class.java)
        }
    }

}
