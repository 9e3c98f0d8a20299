/*
 * Drives the sign-in screen: email and password sign-in, biometric sign-in with stored
 * credentials, social sign-in, and links to the forgot-password and sign-up screens. Button clicks
 * validate the input and check the network, then send a request through the activity-scoped
 * SignInViewModel. Observers on that view model's LiveData react to the outcome: a token goes to
 * handleSignInToken, errors and messages open dialogs, and a social account result registers the
 * device and leaves the screen. The biometric state lives in isFingerPrintLogin,
 * isFingerPrintEnabled and touchIdInput, and is shared by the click handlers, performLogin and
 * handleSignInToken. Most observers set their LiveData back to null (or false) after handling it,
 * so a stored value is not handled again when the view is recreated.
 */
package com.ralvitia.commonlibrary.signin.signin

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ralvitia.commonlibrary.AdminFragment
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.DisposableFragment
import com.ralvitia.commonlibrary.LayoutIds
import com.ralvitia.commonlibrary.StringIds
import com.ralvitia.commonlibrary.ViewIds
import com.ralvitia.commonlibrary.account.admin.AdminValidator
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager
import com.ralvitia.commonlibrary.account.registration.DeviceRegistrationRequest
import com.ralvitia.commonlibrary.account.registration.DeviceUserRegistrationViewModel
import com.ralvitia.commonlibrary.account.registration.UserRegistrationRequest
import com.ralvitia.commonlibrary.storage.CredentialStore
import com.ralvitia.commonlibrary.storage.RequestCodes
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailRequest
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailViewModel
import com.ralvitia.commonlibrary.biometric.BiometricAuth
import com.ralvitia.commonlibrary.biometric.BiometricListener
import com.ralvitia.commonlibrary.biometric.info.buildPromptInfo
import com.ralvitia.commonlibrary.biometric.status.BiometricStatus
import com.ralvitia.commonlibrary.dialog.ConfirmDialog
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.Validator as InputValidator
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.forgotpassword.ForgotPasswordFragment
import com.ralvitia.commonlibrary.signin.signup.SignUpFragment
import com.ralvitia.commonlibrary.signin.signup.SocialSignUpFragment
import com.ralvitia.commonlibrary.socialsignin.SelfSignInType
import com.ralvitia.commonlibrary.socialsignin.SignUpType
import com.ralvitia.commonlibrary.socialsignin.SocialSignInHandler
import com.ralvitia.commonlibrary.socialsignin.SocialSignInManager
import com.ralvitia.commonlibrary.socialsignin.SocialSignInType
import com.ralvitia.commonlibrary.socialsignin.SignInType as SocialLoginType
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.auth.Token
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.ErrorResponse
import app.talritia.TalriTia
import app.network.util.buildErrorHtml
import app.network.util.isNetworkConnected
import java.util.ArrayList

/**
 * Login screen fragment that handles user authentication.
 * Supports multiple login methods including email/password, fingerprint authentication,
 * and social sign-in (Google, Facebook).
 *
 */
abstract class SignInFragment : DisposableFragment(), SocialSignInHandler.SocialSignInListener,
    SignInCallback {
    // <editor-fold desc="Properties & Variables">

    private var signInViewModel: SignInViewModel? = null // View model
    /**
     * Fragment-scoped; it is created in onViewCreated before updateFingerPrintButton reads
     * isTouchIdEnrolled, and it is null until then.
     */
    private var touchIdViewModel: EnrolTouchIdViewModel? = null // View model
    private var deviceTokenViewModel: DeviceUserRegistrationViewModel? = null // View model
    /**
     * Set only in onAttach and only when the context is an Activity; the observers, validateInputs
     * and finishSignIn use it.
     */
    private var activity: Activity? = null
    /**
     * True only for the attempt started by a successful biometric prompt; it is cleared by an API
     * error and at the end of handleSignInToken.
     */
    private var isFingerPrintLogin = false // login type Flag
    /**
     * Set by updateFingerPrintButton when enrolment, stored credentials and device support all
     * hold. performLogin clears it when typed credentials differ from the stored ones.
     */
    private var isFingerPrintEnabled = false
    private var authViewModel: ResendVerificationEmailViewModel? = null
    /**
     * Non-null only when the device could authenticate at view creation; authenticateUser does
     * nothing while it is null.
     */
    private var biometricPrompt: BiometricAuth? = null
    /**
     * Kept so that onActivityResult can forward results to the manager created by the latest
     * startSocialSignIn call.
     */
    private var socialLoginManager: SocialSignInManager? = null
    /**
     * Read by registerDeviceToken for the stored push registration token.
     */
    private val preferenceStore = AppPreferencesManager()
    /**
     * Credentials behind biometric sign-in. They are replaced by the stored ones when any are
     * loaded, and overwritten with the typed fields after a successful sign-in.
     */
    private var touchIdInput: EnrolTouchIdInput = EnrolTouchIdInput()

    // </editor-fold>

    // <editor-fold desc="Getters & Setters">

    /**
     * Set login flag
     * @param fingerPrintLogin Boolean value indicating true for fingerprint login, else false
     */
    fun setFingerPrintLogin(fingerPrintLogin: Boolean) {
        isFingerPrintLogin = fingerPrintLogin
    }

    fun setLoadingState(show: Boolean) {
    }

    // </editor-fold>

    // <editor-fold desc="Lifecycle Methods">

    /**
     * Returns the screen title for the login screen.
     *
     * @return The screen title resource string.
     */
    override fun getScreenTitle(): String {
        return resources.getString(StringIds.screentitle_login)
    }

    /**
     * Called when sign-in operation completes successfully.
     * Updates UI and proceeds with device registration.
     */
    override fun onSuccess() {
        // Runs as the SignInCallback success path: it hides the progress bar, requests device
        // registration while the fragment is still shown, and only then leaves the screen.
        val loading = view?.findViewById<ProgressBar>(ViewIds.progressSignIn)
        loading?.visibility = View.GONE
        registerDeviceToken()
        finishSignIn()
    }


    /**
     * Inflates the sign-in layout.
     *
     * @param inflater     Inflate the Page layout
     * @param container    Layout group in view group
     * @param savedInstanceState
     * @return View of fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_sign_in, container, false)
    }

    /**
     * Called when the view hierarchy has been created.
     * Sets up ViewModels and click listeners.
     *
     * @param view The returned view of the fragment
     * @param savedInstanceState Bundle containing the fragment's previous state
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressLayout: ProgressBar = requireView().findViewById(ViewIds.progressSignIn)
        // Raises the progress bar above its siblings so the form fields do not cover it while it
        // shows.
        progressLayout.bringToFront()

        // The order matters: observeSignInViewModel reads signInViewModel, so
        // obtainSignInViewModel must run first. If an override leaves it null, none of the sign-in
        // observers are registered.
        observeAuthViewModel()
        obtainSignInViewModel()
        observeSignInViewModel()

        // Disable fingerprint button until proper authentication support is detected
        var btn: Button = requireView().findViewById<Button>(ViewIds.btnFingerPrint)
        // The button starts disabled; updateFingerPrintButton re-enables it only when biometric
        // sign-in can actually be used.
        ViewUtils.setEnabled(btn, false)

        // Initialize ViewModels
        touchIdViewModel = ViewModelProvider(this).get(EnrolTouchIdViewModel::class.java)
        // Fragment-scoped, so the registration request lives only as long as this fragment's view
        // model store.
        deviceTokenViewModel =
            ViewModelProvider(this).get(DeviceUserRegistrationViewModel::class.java)

        // Position cursor at end of existing text
        var editText = requireView().findViewById<EditText>(ViewIds.editEmail)
        if (editText?.text!=null)
            editText.setSelection(editText.text.length)
        editText = requireView().findViewById(ViewIds.editPassword)
        if (editText?.text!=null)
            editText.setSelection(editText.text.length)

        // Initialize biometric authentication if device supports it
        var context = context
        if (context != null) {
            // Comparing with true treats both false and null as "cannot authenticate", in which
            // case biometricPrompt stays null.
            if (BiometricStatus.INSTANCE.canAuthenticate(context) == true) {
                biometricPrompt = BiometricAuth.Builder().apply {
                    setPromptInfo(
                        buildPromptInfo {
                            setTitle(getString(StringIds.app_name))
                            setDescription(getString(StringIds.fingerprint_message))
                            setCancelText(
                                getString(
                                    StringIds.authentication_cancel_btn
                                )
                            )
                        }
                    )
                }.build()
            }
        }
        // Must come after touchIdViewModel is created above; otherwise enrolment would always read
        // as false.
        updateFingerPrintButton()

        // Configure login button click listener
        requireView().findViewById<Button>(ViewIds.btnLogin)?.let {
            it.setOnClickListener {
                // hide keyboard if open...
                getActivity()?.let { it1 -> ViewUtils.hideKeyboard(it1, it1) }

                // The admin check runs before input validation and the network check, on the raw
                // field text (which may be null).
                val adminValidator = AdminValidator()
                val password =
                    requireView().findViewById<EditText>(ViewIds.editPassword)?.text?.toString()
                val email = requireView().findViewById<EditText>(ViewIds.editEmail)?.text?.toString()
                val role = UserRole.CITIZEN
                val signInRequest = SignInRequest(password, role, email)
                // Stays false when there is no context, so the normal validation path is taken.
                var adminSignedIn: Boolean? = false
                var context = getContext()
                if (context != null) {
                    adminSignedIn = adminValidator.isAdminSignIn(
                        context,
                        signInRequest
                    )
                }
                // Admin sign-in skips the server call: setting loginSuccessLiveData to true
                // triggers the observer that shows AdminFragment.
                if (adminSignedIn == true) {
                    setLoadingState(false)
                    signInViewModel?.loginSuccessLiveData?.value = true
                } else {
                    // The inputs are validated first; performLogin is called only when both fields
                    // pass.
                    val isValidated = validateInputs()
                    if (isValidated) {
                        performLogin()
                    }
                }
            }
        }

        // Configure fingerprint login button
        requireView().findViewById<Button>(ViewIds.btnFingerPrint)?.setOnClickListener {
            // Biometric sign-in is offered only on API 23 and above; on older devices the click
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When enrolled, the stored credentials are used, so the fields need no
                // validation. Otherwise performLogin sends the typed fields after the prompt, so
                // they must be valid first.
                if (isFingerPrintEnabled) {
                    authenticateUser()
                } else {
                    val isValidated = validateInputs()
                    if (!isValidated) {
                        return@setOnClickListener
                    }
                    authenticateUser()
                }
            }
        }
        // Each link below replaces the current fragment through BaseActivity.showFragment, which
        // assumes the host activity is a BaseActivity.
        requireView().findViewById<TextView>(ViewIds.textForgotPassword)?.setOnClickListener(View.OnClickListener {
            openForgotPasswordFragment()
        })
        requireView().findViewById<LinearLayout>(ViewIds.signUpView)?.setOnClickListener(View.OnClickListener {
            openSignUpFragment()
        })
        requireView().findViewById<TextView>(ViewIds.textSignUp)?.setOnClickListener(View.OnClickListener {
            openSignUpFragment()
        })
        requireView().findViewById<LinearLayout>(ViewIds.btnFacebook)
            ?.setOnClickListener(View.OnClickListener {
                // Initiate Facebook sign-in
                startSocialSignIn(SocialSignInType(2))
            })
        requireView().findViewById<LinearLayout>(ViewIds.btnGoogle)?.setOnClickListener {
            // Initiate Google sign-in
            startSocialSignIn(SelfSignInType(1))
        }
    }

    /**
     * Initiates social sign-in process with the specified login type (Facebook/Google).
     * Checks network connectivity before proceeding.
     *
     * @param loginType The type of social sign-in (Facebook/Google)
     */
    fun startSocialSignIn(loginType: SocialLoginType) {
        // A missing context counts as connected, so the attempt goes ahead; only a confirmed
        // offline state stops it.
        var context = getContext()
        var networkStatus = true
        if (context != null) {
            networkStatus = isNetworkConnected(context)
        }
        if (!networkStatus) {
            if (getContext() != null) {
                var errorDialog = getContext()?.let { ErrorDialog(it) }
                errorDialog?.showAppMessage()
            }
            // Returns before a manager is created, so socialLoginManager keeps any earlier
            // instance.
            return
        }
        // The factory picks the provider from loginType. The listener handles the outcome, and
        // this fragment is passed as the SocialSignInHandler listener.
        socialLoginManager = SocialSignInManager.SocialSignInFactory.create(loginType, object : SocialSignInManager.SignInListener {

            override fun onSignInSuccess() {

            }

            /**
             * Handle sign in failed
             *
             * @param error - contains the complete error message
             * @param loginType - User login type
             */
            override fun onSignInFailed(error: String, loginType: String) {
                setLoadingState(false)
                // The dialog shows only the title of the socialSignInError app message; the error
                // text passed in is not displayed.
                var appMessage = SignInManager.appMessageProvider.getAppMessage(
                    RequestCodes.socialSignInError
                )
                var builder = getContext()?.let { TextDialogBuilder(it) }
                builder?.createBuilder()
                builder?.setMessage(-1, appMessage?.title)
                builder?.setPositiveButton(StringIds.common_ok, null)
                builder?.show(true)
            }


            /**
             * This method is called once user is authorised using Social Sign-In or when token is
             * received.
             *
             * @param socialSignInResponse
             */
            override fun onTokenReceived(socialSignInResponse: SocialSignInManager.SocialSignInResponse) {
                setLoadingState(false)
                // Builds a SocialSignInRequest from the provider response. valueOf throws
                // IllegalArgumentException for a name with no matching enum constant, while a null
                // string stays null.
                val accessToken = socialSignInResponse.accessToken
                val accountType: SignUpType? =
                    socialSignInResponse.accountType?.let { SignUpType.valueOf(it) }
                val sourceAccount = socialSignInResponse.sourceAccount
                val signInAccountType: String? = socialSignInResponse.signInAccountType
                val socialSignInRequest = SocialSignInRequest(
                    accountType,
                    accessToken,
                    sourceAccount,
                    signInAccountType?.let { SignInType.valueOf(it) })
                // Goes through submitSocialSignIn, which checks the network again before calling
                // the view model.
                submitSocialSignIn(socialSignInRequest)
            }
        }, this)
        // Callbacks are registered before start, so the manager is ready to receive the result of
        // the flow it begins.
        socialLoginManager?.registerCallbacks()
        socialLoginManager?.start()
    }

    /**
     * Performs fingerprint authentication.
     */
    private fun authenticateUser() {
        // Nothing happens without a context or a built prompt; cancel and failure callbacks are
        // ignored, which leaves the screen as it was.
        var context = getContext()
        if (context != null && biometricPrompt != null) {
            biometricPrompt?.authenticate(context, object : BiometricListener {
                override fun onUserCancel() {}
                override fun onAuthSuccess() {
                    // The flag is set before performLogin so that the call reads the stored
                    // credentials instead of the fields when biometrics are enabled.
                    setFingerPrintLogin(true)
                    performLogin()
                }

                /**
                 * onFail
                 */
                override fun onAuthFail() {}

                /**
                 * onError
                 *
                 * @param errorMessage
                 */
                override fun onAuthError(errorMessage: String) {
                    // The toast is skipped if the fragment has already been detached when the
                    // error arrives.
                    if (!isAdded()) return
                    var appMessage =
                        SignInManager.appMessageProvider.getAppMessage(RequestCodes.fingerprintError)
                    Toast.makeText(getActivity(), appMessage?.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // Only an Activity context is kept, so activity stays null for any other kind of
            // context.
            activity = context
        }
    }

    /**
     * Performs login using either regular credentials or fingerprint.
     * Validates network connectivity before attempting login.
     */
    private fun performLogin() {
        // This uses the same network check as startSocialSignIn: an unknown context counts as
        // connected, and a confirmed offline state shows ErrorDialog and sends nothing.
        var context = getContext()
        var networkAvailable = true
        if (context != null) {
            networkAvailable = isNetworkConnected(context)
        }
        if (!networkAvailable) {
            if (getContext() != null) {
                var errorDialog = getContext()?.let { ErrorDialog(it) }
                errorDialog?.showAppMessage()
            }
            return
        }
        // The typed values are the default; the two branches below may replace them or clear the
        // stored credentials.
        var enteredEmailId = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
        var enteredPassword =
            requireView().findViewById<EditText>(ViewIds.editPassword).text.toString()
        val userType = UserRole.CITIZEN
        // When a biometric attempt runs with biometrics enabled, the stored user name and password
        // replace whatever is typed.
        if (isFingerPrintLogin && isFingerPrintEnabled) {
            // Use credentials from secure storage for fingerprint login
            var touchIdStorageContent = getContext()?.let { CredentialStore.companion.loadCredentials(it) }
            enteredEmailId = touchIdStorageContent?.userName.toString()
            enteredPassword = touchIdStorageContent?.password.toString()
        }
        // In a typed sign-in while enrolled, the stored credentials are cleared only when both the
        // password and the user name differ. For example, the same email with a new password keeps
        // the enrolment.
        if (!isFingerPrintLogin && isFingerPrintEnabled) {
            // Validate credentials against stored values
            var touchIdStorageContent = getContext()?.let { CredentialStore.companion.loadCredentials(it) }
            if (!touchIdStorageContent?.password.equals(enteredPassword) &&
                !touchIdStorageContent?.userName.equals(enteredEmailId)
            ) {
                // Clear fingerprint data if credentials don't match
                getContext()?.let { CredentialStore.companion.clearCredentials(it) }
                isFingerPrintEnabled = false
                // Records in preferences that enrolment is off, matching the cleared credentials
                // and the flag reset above.
                var editor = AppPreferencesManager().edit()
                editor.putBoolean("touch_enroll_status", false)
                editor.commit()
            }
        }
        // Every request from this screen uses the CITIZEN role.
        val signInRequest = SignInRequest(enteredPassword, userType, enteredEmailId)
        signInViewModel?.signIn(signInRequest)
    }

    /**
     * Updates the fingerprint button state based on the current authentication status.
     */
    private fun updateFingerPrintButton() {
        // Biometric sign-in is turned on only when three checks pass: the view model reports
        // enrolment, the stored user name and password are both non-null, and the device can
        // authenticate. If any check fails, the flag ends up false.
        isFingerPrintEnabled = touchIdViewModel?.isTouchIdEnrolled ?: false
        if (isFingerPrintEnabled) {
            val storedData = getContext()?.let { CredentialStore.companion.loadCredentials(it) }
            if (storedData != null) {
                // A null load keeps the current touchIdInput instead of clearing it.
                touchIdInput = storedData
            }
            if (!(touchIdInput.password == null || touchIdInput.userName == null)) {
                var context = getContext()
                if (context != null) {
                    if (BiometricStatus.INSTANCE.canAuthenticate(context) == true) {
                        // Configure fingerprint button for fingerprint login
                        val btnFingerPrint: Button =
                            requireView().findViewById<Button>(ViewIds.btnFingerPrint)
                        btnFingerPrint.text = getString(StringIds.signin_buttonfingerPrintLogin)
                        var view = requireView().findViewById<Button>(ViewIds.btnFingerPrint)
                        ViewUtils.setEnabled(view)
                        // The early return skips the reset below; it is the only path that leaves
                        // isFingerPrintEnabled true.
                        return
                    }
                }
            }
            // Reached when enrolled but the credentials are incomplete or the device cannot
            // authenticate; the button stays disabled.
            isFingerPrintEnabled = false
        }
    }

    /**
     * Sets up observers of the verification email view model.
     */
    private fun observeAuthViewModel() {
        // The view model is created once per fragment instance and is fragment-scoped, unlike
        // signInViewModel.
        if (authViewModel == null) {
            authViewModel = this.let {
                ViewModelProvider(it).get(
                    ResendVerificationEmailViewModel::class.java
                )
            }
        }

        // Observe loading state
        authViewModel?.loading?.observe(viewLifecycleOwner, Observer { aBoolean ->
            if (aBoolean != null) {
                // A null value is ignored; true shows the shared progress bar and false hides it.
                var activity = getActivity()
                if (aBoolean) {
                    if (activity != null) {
                        activity.let {
                            ViewUtils.showProgress(
                                it, requireView().findViewById<ProgressBar>(
                                    ViewIds.progressSignIn
                                )
                            )
                        }
                    }
                } else {
                    if (activity != null) {
                        activity.let {
                            ViewUtils.hideProgress(
                                it, requireView().findViewById<ProgressBar>(
                                    ViewIds.progressSignIn
                                )
                            )
                        }
                    }
                }
            }
        })

        // Observe resend verification email response
        authViewModel?.response?.observe(viewLifecycleOwner, Observer { resendVerificationEmailResponse ->
            if (resendVerificationEmailResponse != null) {
                // Shown after a verification email is resent, using app message 1077 for both the
                // title and the body.
                val appMessage =
                    SignInManager.appMessageProvider.getAppMessage(1077)
                val title = appMessage?.title
                var message = appMessage?.message
                val context = getContext()
                if (context != null) {
                    val dialog = TextDialogBuilder(context)
                    dialog.createBuilder()
                    dialog.setTitle(-1, title)
                    dialog.setMessage(-1, message)
                    dialog.setPositiveButton(StringIds.common_ok, ConfirmDismissListener)
                    dialog.show(false)
                }
                // Clearing the value stops the dialog from showing again, because LiveData
                // delivers the last value to a new observer.
                authViewModel?.response?.value = null
            }
        })

        // Observe error messages
        authViewModel?.message?.observe(viewLifecycleOwner, Observer { message ->
            if (message != null) {
                // Error code 224 uses the provider text built into HTML together with the code and
                // talriTiaId. Any other code shows the message's own title and formatted text.
                if (message.errorCode == 224) {
                    val appMessage = SignInManager.errorMessageProvider.getErrorMessage(
                        224, "1"
                    )
                    val context = getContext()
                    if (context != null) {
                        val dialog = SpannedDialogBuilder(context)
                        dialog.createBuilder()
                        dialog.setMessage(
                            -1, buildErrorHtml(
                                appMessage.message, message.errorCode,
                                message.talriTiaId
                            )
                        )
                        dialog.setPositiveButton(StringIds.common_ok, MessageOkListener)
                        dialog.show(true)
                    }
                } else {
                    val context = getContext()
                    if (context != null) {
                        val dialog = SpannedDialogBuilder(context)
                        dialog.createBuilder()
                        dialog.setTitle(-1, message.title)
                        dialog.setMessage(-1, message.formattedMessage)
                        dialog.setPositiveButton(StringIds.common_ok, MessageDismissListener)
                        dialog.show(true)
                    }
                }
                // Cleared after display for the same reason as the response above.
                authViewModel?.message?.value = null
            }
        })
    }

    /**
     * Obtains the activity scoped sign-in view model; subclasses may override it.
     *
     */
    open fun obtainSignInViewModel() {
        // Scoped to the activity, so it outlives this fragment and is shared with anything else
        // using that activity's provider. It is null when there is no activity.
        signInViewModel = getActivity()?.let { ViewModelProvider(it).get(SignInViewModel::class.java) }
    }


    /**
     * Observes the live data of the sign-in view model.
     */
    private fun observeSignInViewModel() {
        // Despite its name, this holds the view model, not a View.
        val view = signInViewModel
        // Null and false both hide the progress bar.
        view?.loadingLiveData?.observe(viewLifecycleOwner, Observer { aBoolean ->
            val activity = activity
            if (aBoolean != null && aBoolean) {
                activity?.let {
                    ViewUtils.showProgress(
                        it, requireView().findViewById<ProgressBar>(
                            ViewIds.progressSignIn
                        )
                    )
                }
            } else {
                activity?.let {
                    ViewUtils.hideProgress(
                        it, requireView().findViewById<ProgressBar>(
                            ViewIds.progressSignIn
                        )
                    )
                }
            }
        })

        view?.tokenLiveData?.observe(viewLifecycleOwner, Observer { token ->
            if (token != null) {
                // The token is handled before the value is cleared; handleSignInToken reads the
                // fields and the biometric flags set for this attempt.
                handleSignInToken(token)
                setLoadingState(false)
                signInViewModel?.tokenLiveData?.value = null
            }
        })
        view?.apiErrorLiveData?.observe(viewLifecycleOwner, Observer { apiError ->
            if (!isAdded() || apiError == null) return@Observer
            // Resets the biometric attempt so that the next sign-in starts as a typed one.
            setFingerPrintLogin(false)
            val activity = activity
            activity?.let {
                ViewUtils.hideProgress(
                    it, requireView().findViewById<ProgressBar>(
                        ViewIds.progressSignIn
                    )
                )
            }
            val code = apiError.status.errorCode
            val talriTiaId = apiError.status.talriTiaId
            val title = apiError.status.title
            val formattedMessage = apiError.status.formattedMessage
            var errorDesc = ""
            val response = apiError.response
            // The error body is parsed only when non-empty, and only a non-empty "error" field is
            // kept. A body that is not valid JSON leaves errorDesc empty.
            if (response != null && !response.isEmpty()) {
                val gson = Gson()
                val errorResponse = try {
                    gson.fromJson<ErrorResponse?>(
                        apiError.response, ErrorResponse::class.java
                    )
                } catch (e: JsonParseException) {
                    null
                }
                val error = errorResponse?.error
                if (error != null && !error.isEmpty()) {
                    errorDesc = error.toString()
                }
            }
            // Code 229 offers Cancel and Resend. Resend sends the trimmed email field to
            // authViewModel, whose observers then show its progress and its result dialog.
            if (code == 229) {
                val appMessage = SignInManager.errorMessageProvider.getErrorMessage(
                    code, "0"
                )
                val dialog = SpannedDialogBuilder(activity as Context)
                dialog.createBuilder()
                dialog.setTitle(-1, appMessage.title)
                dialog.setMessage(
                    -1, buildErrorHtml(
                        appMessage.message, code,
                        talriTiaId
                    )
                )
                dialog.setNegativeButton(StringIds.common_cancel, null)
                dialog.setPositiveButton(StringIds.common_resend) { dialog1, which ->
                    val resendVerificationEmailRequest = ResendVerificationEmailRequest()
                    resendVerificationEmailRequest.setEmail(
                        requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
                    )
                    this.authViewModel?.resendVerificationEmail(
                        resendVerificationEmailRequest
                    )
                }
                dialog.show(false)
            } else if ((
                        code == 319 ||
                                code == 331 ||
                                errorDesc.equals("invalid_grant", ignoreCase = true))
            ) {
                val appMessage = SignInManager.errorMessageProvider.getErrorMessage(
                    319, "0"
                )

                // Override the apiError message status code before building the message
                val error = apiError.status
                // This changes apiError.status in place: a statusCode of 9999 becomes 4004 and any
                // other value is kept, before the status goes to buildErrorHtml.
                error.statusCode =
                    if (apiError.status.statusCode == 9999)
                        4004
                    else
                        apiError.status.statusCode
                val dialog = SpannedDialogBuilder(activity as Context)
                dialog.createBuilder()
                dialog.setTitle(-1, appMessage.title)
                dialog.setMessage(
                    -1,
                    buildErrorHtml("", code, talriTiaId, error)
                )
                dialog.setPositiveButton(StringIds.common_ok, ErrorDismissListener)
                dialog.show(false)
            } else {
                // Any other error shows the server-provided title and formatted message unchanged.
                val dialog = SpannedDialogBuilder(activity as Context)
                dialog.createBuilder()
                dialog.setTitle(-1, title)
                dialog.setMessage(-1, formattedMessage)
                dialog.setPositiveButton(StringIds.common_ok, null)
                dialog.show(false)
            }
            apiError?.let {
                setLoadingState(false)
            }
            // Cleared so the same error is not shown again when observation restarts.
            signInViewModel?.apiErrorLiveData?.value = null
        })
        view?.loginSuccessLiveData?.observe(viewLifecycleOwner, Observer { aBoolean ->
            if (aBoolean != null && aBoolean) {
                val adminFragment = AdminFragment()
                // Reset to false before navigating, so a later re-observation does not open
                // AdminFragment a second time.
                signInViewModel?.loginSuccessLiveData?.value = false
                (activity as BaseActivity).showFragment(adminFragment)
            }
        })
        view?.socialSignInLoadingLiveData?.observe(viewLifecycleOwner, Observer { aBoolean ->
            if (!isAdded()) return@Observer
            if (aBoolean != null && aBoolean) {
                val activity = activity
                activity?.let {
                    ViewUtils.showProgress(
                        it, requireView().findViewById<ProgressBar>(
                            ViewIds.progressSignIn
                        )
                    )
                }
            } else {
                val activity = activity
                activity?.let {
                    ViewUtils.hideProgress(
                        it, requireView().findViewById<ProgressBar>(
                            ViewIds.progressSignIn
                        )
                    )
                }
            }
        })
        view?.socialUserAccountLiveData?.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && isAdded()) {
                // A social sign-in clears the stored biometric credentials before registering the
                // device and leaving the screen.
                getContext()?.let { CredentialStore.companion.clearCredentials(it) }
                registerDeviceToken()
                finishSignIn()
                signInViewModel?.socialUserAccountLiveData?.value = null
            }
        })
        view?.messageLiveData?.observe(viewLifecycleOwner, Observer { message ->
            if (message != null) {
                // Code 229 offers Resend, which sends the trimmed email field, and Cancel. Unlike
                // the API-error branch, no talriTiaId is passed to buildErrorHtml.
                if (message.errorCode == 229) {
                    val appMessage = SignInManager.errorMessageProvider.getErrorMessage(
                        229, "0"
                    )
                    val dialog = SpannedDialogBuilder(activity as Context)
                    dialog.createBuilder()
                    dialog.setTitle(-1, appMessage.title)
                    dialog.setMessage(
                        -1, buildErrorHtml(
                            appMessage.message,
                            message.errorCode
                        )
                    )
                    dialog.setPositiveButton(StringIds.common_resend) { dialog1, which ->
                        val resendVerificationEmailRequest = ResendVerificationEmailRequest()
                        resendVerificationEmailRequest.setEmail(
                            requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
                        )
                        this.authViewModel?.resendVerificationEmail(
                            resendVerificationEmailRequest
                        )
                    }
                    dialog.setNegativeButton(
                        StringIds.common_cancel,
                        ForgotPasswordDismissListener
                    )
                    dialog.show(false)
                } else {
                    val dialog = SpannedDialogBuilder(activity as Context)
                    dialog.createBuilder()
                    dialog.setTitle(-1, message.title)
                    dialog.setMessage(-1, message.formattedMessage)
                    dialog.setPositiveButton(StringIds.common_ok, null)
                    dialog.show(true)
                }
                // Every handled message ends the loading state and clears the LiveData.
                setLoadingState(false)
                signInViewModel?.messageLiveData?.value = null
            }
        })
        view?.socialSignUpRequiredLiveData?.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                // The confirm dialog opens only when both the request and the response are
                // present; the value is cleared either way.
                result.socialSignInRequest?.let { request ->
                    result.socialSignInResponse?.let { response ->
                        showSocialSignUpConfirm(request, response)
                    }
                }
                signInViewModel?.socialSignUpRequiredLiveData?.value = null
            }
        })
    }

    /**
     * Registers device token for push notifications.
     */
    fun registerDeviceToken() {
        // Does nothing unless AuthManager reports a signed-in session.
        val sessionActive = AuthManager.INSTANCE.isLoggedIn()
        if (sessionActive) {
            // The value from getAuthToken is what goes into UserRegistrationRequest as its first
            // argument.
            val userId = SignInManager.userDetailsHelper.getAuthToken()
            val fcmToken = preferenceStore.getString("fcm_registration_token")
            val meta = TalriTia.INSTANCE.applicationMeta
            val appId = meta.applicationId
            val deviceId = meta.deviceId
            // toUpperCase() without arguments uses the default locale.
            val os = meta.platform.toUpperCase()
            val deviceToken = DeviceRegistrationRequest()
            deviceToken.setFcmRegistrationId(fcmToken)
            deviceToken.setAppId(appId)
            deviceToken.setDeviceUDID(deviceId)
            // The OS field is sent only when the sign-in config asks for it.
            if (SignInManager.signInConfig.osRequired()) {
                deviceToken.setOs(os)
            }
            // The request carries a list holding just this device's entry.
            val deviceTokenList = ArrayList<DeviceRegistrationRequest>()
            deviceTokenList.add(deviceToken)
            val userRegistrationRequest = UserRegistrationRequest(userId, deviceTokenList)
            deviceTokenViewModel?.registerUser(userRegistrationRequest)
        }
    }

    /**
     * Leaves the sign-in screen and reports the finished sign-in.
     */
    open fun finishSignIn() {
        // Pops this screen when an activity is attached, then sets signInFinishedLiveData to true
        // whether or not anything was popped.
        activity?.onBackPressed()
        signInViewModel?.signInFinishedLiveData?.value = true
    }

    /**
     * Validates user input for email and password fields.
     *
     * @return true if inputs are valid, false otherwise
     */
    private fun validateInputs(): Boolean {
        // The keyboard is hidden using the login button as the token view.
        var parentTarget = requireView().findViewById<Button>(ViewIds.btnLogin)
        if (activity != null) {
            activity?.let { ViewUtils.hideKeyboard(it, parentTarget) }
        }
        val emailId = requireView().findViewById<EditText>(ViewIds.editEmail)?.text.toString()
        // Fields are checked in order and stop at the first failure. A blank email, such as "   ",
        // gets the emptyEmail message; a non-blank invalid one gets invalidEmail. Only the failing
        // field is focused and marked.
        if (emailId.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()
            val appMessage =
                SignInManager.appMessageProvider.getAppMessage(RequestCodes.emptyEmail)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.setError(appMessage?.title)
            return false
        } else if (!InputValidator.isValidEmail(emailId)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()
            val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.invalidEmail)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.setError(appMessage?.title)
            return false
        }
        // Clearing the error and disabling it also removes the space reserved for the error line.
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.setError(null)
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false
        val passwordText =
            requireView().findViewById<EditText>(ViewIds.editPassword)?.text.toString()
        // The password is checked only for being blank; no format or length rule is applied here.
        if (passwordText.isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.requestFocus()
            val appMessage =
                SignInManager.appMessageProvider.getAppMessage(RequestCodes.emptyPassword)
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.setError(appMessage?.title)
            return false
        }
        requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.setError(null)
        requireView().findViewById<TextInputLayout>(ViewIds.tilPassword)?.isErrorEnabled = false
        return true
    }

    /**
     * Removes the sign-in observers.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped, so it outlives this fragment.
        signInViewModel?.loadingLiveData?.removeObservers(this)
        signInViewModel?.apiErrorLiveData?.removeObservers(this)
        signInViewModel?.tokenLiveData?.removeObservers(this)
    }

    /**
     * Navigates to the Forgot Password screen.
     */
    private fun openForgotPasswordFragment() {
        (getActivity() as BaseActivity).showFragment(ForgotPasswordFragment())
    }

    /**
     * Navigates to the Sign Up screen.
     */
    private fun openSignUpFragment() {
        (getActivity() as BaseActivity).showFragment(SignUpFragment())
    }

    /**
     * Builds a request from the handler's string values; valueOf throws IllegalArgumentException
     * if either name does not match an enum constant.
     */
    override fun onSocialSignInSuccess(
        accessToken: String, accountType: String, sourceAcc: String,
        signInAccountType: String
    ) {
        val accType = SignUpType.valueOf(accountType)
        val signIn = SignInType.valueOf(signInAccountType)
        val socialSignInRequest = SocialSignInRequest(
            accType, accessToken, sourceAcc, signIn
        )
        submitSocialSignIn(socialSignInRequest)
    }

    /**
     * Shows the generic social sign-in error, then signs out of that provider account through
     * SignOutManager when a context is available.
     */
    override fun onFailure(signInAccountType: String, error: String) {
        val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.socialSignInError)
        var builder = context?.let { TextDialogBuilder(it) }
        builder?.createBuilder()
        builder?.setMessage(-1, appMessage?.title)
        builder?.setPositiveButton(StringIds.common_ok, null)
        builder?.show(true)
        context?.let { SignOutManager().signOut(it, signInAccountType) }
    }

    /**
     * Check if network is connected or not
     * If connected call [SignInViewModel.socialSignIn] to execute API call
     * else show error in dialog
     *
     * @param socialSignInRequest - A social sign request wrapper class object contains data related
     * to user login request
     */
    private fun submitSocialSignIn(socialSignInRequest: SocialSignInRequest) {
        // Uses the same check as performLogin: a missing context counts as connected.
        var context = getContext()
        var networkConnected = true
        if (context != null) {
            networkConnected = isNetworkConnected(context)
        }
        if (networkConnected) {
            signInViewModel?.socialSignIn(socialSignInRequest)
        } else {
            if (getContext() != null) {
                var errorDialog = getContext()?.let { ErrorDialog(it) }
                errorDialog?.showAppMessage()
            }
        }
    }

    private fun showSocialSignUpConfirm(
        signInRequest: SocialSignInRequest,
        accountResponse: SocialSignInResponse
    ) {
        // No dialog is shown when the app message or its title is null, because confirmDialog then
        // stays null.
        val appMessage =
            SignInManager.appMessageProvider.getAppMessage(RequestCodes.socialSignUpConfirm)
        var confirmDialog: ConfirmDialog? = null
        val msg = appMessage?.title
        if (msg != null) {
            confirmDialog = ConfirmDialog("", msg)
        }
        confirmDialog?.setPositiveButtonText(StringIds.common_ok)
        confirmDialog?.setNegativeButtonText(StringIds.common_cancel)
        confirmDialog?.setOnClickListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                // Passes the original request and the provider response to SocialSignUpFragment
                // under these two extras keys.
                val bundle = Bundle()
                bundle.putSerializable(
                    "com.app.extras.SOCIAL_SIGN_IN_REQUEST_WRAPPER",
                    signInRequest
                )
                bundle.putSerializable(
                    "com.app.extras.SOCIAL_SIGN_IN_RESPONSE",
                    accountResponse
                )
                val emailAddressFragment = SocialSignUpFragment()
                emailAddressFragment.setArguments(bundle)
                (activity as BaseActivity).showFragment(emailAddressFragment)
            }

            override fun onCancel() {}
        })
        val currentActivity = activity
        // The dialog is shown only when an activity is attached.
        if (currentActivity != null) {
            confirmDialog?.show(currentActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5003 with RESULT_OK finishes the activity with a result. Any other result
        // goes to the social manager, but only when a manager exists and data is non-null.
        if (requestCode == 5003 && resultCode == Activity.RESULT_OK) {
            finishWithResult()
        } else if (socialLoginManager != null && data != null) {
            socialLoginManager?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    private fun finishWithResult() {
        // The fragment's arguments are copied into the result intent, so the caller gets back the
        // extras it passed in.
        val results = Intent()
        val extras = getArguments()
        if (extras != null) {
            results.putExtras(extras)
        }
        if (getActivity() != null) {
            getActivity()!!.setResult(Activity.RESULT_OK, results)
            getActivity()!!.finish()
        }
    }

    /**
     * Handle token if signin successful
     *
     * @param token - token received from API
     */
    private fun handleSignInToken(token: Token) {
        val accountEntered = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.editPassword).text.toString()
        var isSwitchUser = false
        if (!isFingerPrintLogin && accountEntered == touchIdInput.userName) {
            isSwitchUser = true
        }
        // The field values overwrite touchIdInput. For a biometric sign-in with biometrics
        // enabled, the block below puts the stored credentials back.
        touchIdInput.password = password
        touchIdInput.userName = accountEntered
        if (isFingerPrintEnabled && isFingerPrintLogin) {
            var retrievedCredentials = context?.let { CredentialStore.companion.loadCredentials(it) }
            if (retrievedCredentials != null) {
                touchIdInput = retrievedCredentials
            }
        }
        touchIdViewModel?.setEnrolTouchIdInput(touchIdInput)
        if (isSwitchUser) {
            // A biometric sign-in saves enrolment as true only while biometrics are enabled; in
            // every other non-matching case false is saved.
            touchIdViewModel?.saveTouchIdEnrolment(isFingerPrintEnabled && isSwitchUser)
        } else {
            touchIdViewModel?.saveTouchIdEnrolment(isFingerPrintLogin && isFingerPrintEnabled)
        }
        // This fragment is passed on as a SignInCallback; its onSuccess and onError are defined in
        // this class.
        SignInExtensionsKt.setCallback(this)
        val progressLayout: ProgressBar? = requireView().findViewById(ViewIds.progressSignIn)
        // Called with only the view, which is the same overload that re-enables the fingerprint
        // button in updateFingerPrintButton.
        progressLayout?.let { ViewUtils.setEnabled(it) }
        SignInManager.userDetailsHelper.tokenToString(token)
        // The flag is cleared last, because the steps above depend on its value for this attempt.
        isFingerPrintLogin = false
    }


    override fun onError(error: ApiError) {
        // The failure path signs out of AuthManager before showing the error, so onResume will not
        // treat the user as signed in.
        AuthManager.INSTANCE.signOut()
        val mProgressBar: ProgressBar? = view?.findViewById(ViewIds.progressSignIn)
        mProgressBar?.let { ViewUtils.hideProgress(it) }
        val dialog = SpannedDialogBuilder(activity as Context)
        dialog.createBuilder()
        dialog.setTitle(-1, error.status.title)
        dialog.setMessage(-1, error.status.formattedMessage)
        dialog.setPositiveButton(StringIds.common_ok, ApiErrorOkListener)
        dialog.show(true)
    }

    override fun onResume() {
        // Checked before super.onResume: an existing session leaves this screen at once.
        if (AuthManager.INSTANCE.isLoggedIn()) {
            getActivity()?.onBackPressed()
        }
        super.onResume()
    }

    /**
     * This listener and the ones below ignore the click; a button using one has no effect beyond
     * what the dialog itself does.
     */
    private object ErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // no-op
        }
    }

    private object ConfirmDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // no-op
        }
    }

    private object ForgotPasswordDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Dismissed
        }
    }

    private object MessageOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Ok
        }
    }

    private object MessageDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Dismissed
        }
    }

    private object ApiErrorOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // no-op
        }
    }
    // </editor-fold>
}
