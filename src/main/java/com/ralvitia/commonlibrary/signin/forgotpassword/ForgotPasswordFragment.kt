/*
 * Shows a screen where the user enters an email address and either requests a password reset or
 * asks for the verification email to be sent again. Both actions trim and validate the field, put
 * an error on the input layout when it is empty or malformed, and otherwise hand a request to a
 * view model, but only while the network is connected; if it is not, they show an error dialog.
 * The loading, response and message LiveData of each view model are observed with the view
 * lifecycle and turned into progress bar changes and dialogs. The resend path is throttled by the
 * resendPending flag, which is set on an accepted tap and cleared by a delayed Handler post.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.LayoutIds
import com.ralvitia.commonlibrary.StringIds
import com.ralvitia.commonlibrary.ViewIds
import com.ralvitia.commonlibrary.storage.RequestCodes
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailRequest
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailResponse
import com.ralvitia.commonlibrary.account.verification.ResendVerificationEmailViewModel
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.Validator
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.signin.SignInManager
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage as AppMessage
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage as ErrorMessage
import app.network.util.buildErrorHtml
import app.network.util.isNetworkConnected

/**
 * onViewCreated must create both view models before their observers are attached. Observers are
 * bound to viewLifecycleOwner, so they are removed when the view is destroyed and attached again
 * when it is recreated.
 */
class ForgotPasswordFragment : BaseFragment() {
    /**
     * Guards onResendVerificationClicked: while true, a tap does nothing. It is set by an accepted
     * tap and cleared 1000 ms later, or set directly through setResendPending.
     */
    private var resendPending = false // If true the resend button is inactive

    /**
     * Stays null until initForgotPasswordViewModel runs; every use goes through ?. so nothing is
     * sent or observed before that.
     */
    private var forgotPasswordViewModel: ForgotPasswordViewModel? = null
    /**
     * Filled in by observeResendViewModel on its first call; ViewModelProvider(this) scopes it to
     * the fragment, so later lookups return the same instance.
     */
    private var resendViewModel: ResendVerificationEmailViewModel? = null

    override fun getScreenTitle(): String {
        return resources.getString(StringIds.screentitle_forgetpassword)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is built once per view and contains an italic, underlined clickable span over
        // the link part only.
        requireView().findViewById<TextView>(ViewIds.textResendEmail)?.text = createResendText()
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        requireView().findViewById<TextView>(ViewIds.textResendEmail)?.movementMethod =
            LinkMovementMethod.getInstance()
        // A tap anywhere on the view also starts the resend. If the span and this listener both
        // fire for one tap, resendPending lets only the first call through within the same second.
        requireView().findViewById<TextView>(ViewIds.textResendEmail)?.setOnClickListener {
            onResendVerificationClicked()
        }
        requireView().findViewById<Button>(ViewIds.btnSend).setOnClickListener { onSendForgotPasswordClicked() }
        // The resend observer creates its own view model, but the forgot-password observer needs
        // initForgotPasswordViewModel first; calling it earlier would find null and attach
        // nothing.
        observeResendViewModel()
        initForgotPasswordViewModel()
        observeForgotPasswordViewModel()
    }

    /**
     * Joins the before, link and after strings and styles only the link range. Example: with a
     * 10-character before text and a 6-character link, both spans cover offsets 10 to 16, and the
     * after text appended later starts at 16.
     */
    private fun createResendText(): Spannable {
        val strResendBefore = getString(StringIds.forgotpassword_text_resendlinkbefore)
        val ssb = SpannableStringBuilder(strResendBefore)

        val strResend = getString(StringIds.forgotpassword_text_resendlink)
        ssb.append(strResend)

        val italicSpan = StyleSpan(Typeface.ITALIC)
        ssb.setSpan(italicSpan, strResendBefore.length, ssb.length, 0)

        val resendClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onResendVerificationClicked()
            }

            // Keeps the default link drawing from super and then forces the underline on.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the clickable range from growing when the after text is
        // appended right at its end.
        ssb.setSpan(resendClickableSpan, strResendBefore.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.append(getString(StringIds.forgotpassword_text_resendlinkafter))
        return ssb
    }

    /**
     * Sets whether resending the verification email is currently blocked.
     */
    fun setResendPending(pending: Boolean) {
        // If a one-second reset from an earlier tap is still pending, it will clear a true value
        // set here.
        resendPending = pending
    }

    /**
     * The hyperlink for resending the verification email is clicked.
     */
    private fun onResendVerificationClicked() {
        // Hide keyboard
        (view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )

        // The keyboard is hidden on every tap, but validation and sending happen only when no tap
        // was accepted in the last second.
        if (!resendPending) {
            // Immediately disable resend button, reactivate again after 1 second.
            resendPending = true
            validateAndResendVerification()
            // Handler() uses the looper of the calling thread, which is the main thread of the
            // click. The reset runs even when validation fails, so a rejected entry also blocks
            // retries for one second.
            Handler().postDelayed(
                {
                    resendPending = false
                }, 1000
            )
        }
    }

    /**
     * Validates email and initiates re-sending the verification email if validation succeeds.
     *
     * Validates existence of the email address and its syntax.
     */
    private fun validateAndResendVerification() {
        // Clears the previous error before checking again, so a corrected entry does not keep the
        // old message.
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false

        // Validate email not empty.
        var strEmail = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
        // On failure, focus moves to the EditText and the layout error becomes the title of the
        // app message for the empty-email code. If no message is found, the error stays null.
        if (Validator.isEmptyInput(strEmail)) {
            requireView().findViewById<EditText>(ViewIds.editEmail).requestFocus()

            val appMessage: AppMessage? = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailEmptyCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = appMessage?.title
            return
        }

        // Validate email matches pattern.
        if (!Validator.matchesEmailPattern(strEmail)) {
            // Same handling as the empty case, using the invalid-email code. For example, "abc" is
            // not empty, so it reaches this check.
            requireView().findViewById<EditText>(ViewIds.editEmail).requestFocus()

            val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailInvalidCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = appMessage?.title
            return
        }

        // Discard validation errors.
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false

        // Start resending the verification email.
        val resendVerificationEmailRequest = ResendVerificationEmailRequest()

        // Request for email send has the value from the input field
        strEmail = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
        resendVerificationEmailRequest.setEmail(strEmail)
        sendResendVerificationRequest(resendVerificationEmailRequest)
    }

    /**
     * Sends request for re-sending the verification email.
     *
     * @param resendVerificationEmailRequest Request to be send to back end.
     */
    private fun sendResendVerificationRequest(resendVerificationEmailRequest: ResendVerificationEmailRequest){
        // Connectivity is checked against the activity. If there is no activity or the device is
        // offline, control falls through to the error dialog below.
        activity?.let { activity ->
            // Check if network is connected.
            if (isNetworkConnected(activity)){
                // The result does not come back here; it arrives later through the resendViewModel
                // observers.
                resendViewModel?.resendVerificationEmail(resendVerificationEmailRequest)

                return
            }
        }

        // Not valid network connectivity.
        context?.let {
            // Needs a context as well; with none, the tap has no visible effect.
            ErrorDialog(it).showAppMessage()
        }
    }

    /**
     * The send button is clicked.
     */
    private fun onSendForgotPasswordClicked() {
        // Hide keyboard
        (view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )

        // Unlike the resend path, this one has no throttle, so each tap that passes validation
        // sends a new request.
        validateAndSendForgotPassword()
    }

    /**
     * Validates email and initiates reset password if validation succeeds.
     * Validates existence of email address and its syntax.
     */
    private fun validateAndSendForgotPassword() {
        // Clears the earlier error so that only the result of this check is shown.
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false

        // Validate email not empty.
        var strEmail: String = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
        // An input of spaces only trims to "" and is caught here.
        if (strEmail.isEmpty()) {
            // Here focus goes to the TextInputLayout, while the resend path focuses the EditText.
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()

            val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailEmptyCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.error = appMessage?.title
            return
        }

        // Validate email matches pattern.
        if (!Validator.matchesEmailPattern(strEmail)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.requestFocus()

            val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.emailInvalidCode)
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.error = appMessage?.title
            return
        }

        // Discard validation errors.
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)?.isErrorEnabled = false

        // Start reset password.
        val forgotPasswordRequest = ForgotPasswordRequest()

        // Request for email send has the value from the input field
        strEmail = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString().trim()
        // The trimmed value is sent. Validation already guarantees that it is non-empty and
        // matches the email pattern.
        forgotPasswordRequest.setEmail(strEmail)
        sendForgotPasswordRequest(forgotPasswordRequest)
    }

    /**
     * Sends request for resetting the user password.
     *
     * @param forgotPasswordRequest Request to be sent to back end.
     */
    private fun sendForgotPasswordRequest(forgotPasswordRequest: ForgotPasswordRequest) {
        // Uses the fragment context for the connectivity check, while the resend path uses the
        // activity.
        context?.let {
            // Check if network is connected.
            if (isNetworkConnected(it)) {
                // The outcome is delivered through the loading, response, success and message
                // observers below.
                forgotPasswordViewModel?.resetPassword(forgotPasswordRequest)

                return
            }
        }

        // Not valid network connectivity.
        context?.let {
            ErrorDialog(it).showAppMessage()
        }
    }

    /**
     * Set up observers for the resend verification code viewmodel.
     */
    private fun observeResendViewModel() {
        if (resendViewModel == null) {
            // Created only on the first call, so calling this again keeps the same view model.
            resendViewModel = ViewModelProvider(this).get(ResendVerificationEmailViewModel::class.java)
        }

        // Observe loading state of the resend request
        resendViewModel?.loading?.observe(
            viewLifecycleOwner,
            { isLoading: Boolean? ->
                isLoading?.let { loading ->
                    if (loading) {
                        // A null loading value is ignored. The progress bar is shared with the
                        // forgot-password loading observer, so whichever view model reports last
                        // decides whether it is visible.
                        activity?.let {
                            ViewUtils.showProgress(
                                it,
                                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                            )
                        }
                    } else {
                        activity?.let {
                            ViewUtils.hideProgress(
                                it,
                                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                            )
                        }
                    }
                }
            }
        )

        // Observe resendViewModel response event.
        resendViewModel?.response?.observe(
            viewLifecycleOwner,
            { restResponse: RestResponse<ResendVerificationEmailResponse>? ->
                restResponse?.run {
                    // Only status code 224 gets the dialog built from the error provider. Any
                    // other code, including missing data or a missing status, falls to the else
                    // branch.
                    when (restResponse.data?.status?.code) {
                        224 -> {
                            // Looks up the text with the fixed arguments 224 and "1" and wraps it
                            // through buildErrorHtml together with the same code.
                            val errorMessage = SignInManager.errorMessageProvider.getErrorMessage(
                                224,
                                "1"
                            )

                            // Open a spanned dialog.
                            context?.let {
                                SpannedDialogBuilder(it)
                                    .run {
                                        createBuilder()
                                        setMessage(
                                            -1,
                                            buildErrorHtml(
                                                errorMessage.message,
                                                224
                                            )
                                        )
                                        // The OK listener does nothing, so the user stays on this
                                        // screen.
                                        setPositiveButton(StringIds.common_ok, ResendFailureClickListener)
                                        show()
                                    }
                            }
                        }
                        else -> {
                            // Title and message come from the same app message, both looked up
                            // with code 1077.
                            val appTitle = SignInManager.appMessageProvider.getAppMessage(1077)
                            val appMessage = SignInManager.appMessageProvider.getAppMessage(1077)

                            // Open a normal dialog and close this screen after pressing OK.
                            context?.let {
                                TextDialogBuilder(it)
                                    .run {
                                        createBuilder()
                                        setTitle(-1, appTitle?.title)
                                        setMessage(-1, appMessage?.message)
                                        // Here OK triggers back navigation, so the screen closes.
                                        setPositiveButton(StringIds.common_ok) { _, _ -> activity?.onBackPressed() }
                                        show(false)
                                    }
                            }
                        }
                    }

                    // Resetting to null after handling stops the same response from being shown
                    // again when a new view lifecycle re-observes the LiveData. The null value is
                    // then skipped by restResponse?.run.
                    resendViewModel?.response?.run {
                        value = null
                    }
                }
            }
        )

        resendViewModel?.message?.observe(
            viewLifecycleOwner,
            { message: Message? ->
                message?.run {
                    // Errors that arrive as Message objects. Code 224 shows the provider text with
                    // the code and the message's talriTiaId; any other code shows the message's
                    // own title and formatted text.
                    if (message.errorCode == 224){
                        // Negative feedback for invalid result, so a spanned dialog.
                        val errorMessage: ErrorMessage = SignInManager.errorMessageProvider.getErrorMessage(
                            224,
                            "1"
                        )

                        // Open a spanned dialog.
                        context?.let {
                            SpannedDialogBuilder(it)
                                .run {
                                    createBuilder()
                                    setMessage(
                                        -1,
                                        buildErrorHtml(
                                            errorMessage.message,
                                            message.errorCode,
                                            message.talriTiaId
                                        )
                                    )
                                    setPositiveButton(
                                        StringIds.common_ok,
                                        MessageCodeClickListener
                                    )
                                    show()
                                }
                        }
                    } else {
                        // The message is unknown or an error occured. Just display the message in a spanned dialog.
                        context?.let {
                            SpannedDialogBuilder(it)
                                .run {
                                    createBuilder()
                                    setTitle(-1, message.title)
                                    setMessage(-1, message.formattedMessage)
                                    setPositiveButton(
                                        StringIds.common_ok,
                                        MessageClickListener
                                    )
                                    show()
                                }
                        }
                    }

                    // Reset for the same reason as the response, so a recreated view does not show
                    // the dialog again.
                    resendViewModel?.message?.run {
                        value = null
                    }
                }
            }
        )
    }

    /**
     * Creates the forgot password viewmodel if it does not exist yet.
     */
    private fun initForgotPasswordViewModel() {
        // Must run before observeForgotPasswordViewModel, which only attaches observers when this
        // field is set.
        if (forgotPasswordViewModel == null) {
            forgotPasswordViewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
        }
    }

    /**
     * Set up observers for the forgot password viewmodel.
     */
    private fun observeForgotPasswordViewModel() {
        // Observe loading state of the forgot password request
        forgotPasswordViewModel?.loading?.observe(
            viewLifecycleOwner,
            Observer {
                // Comparing with true means both false and null hide the progress bar, whereas the
                // resend observer ignores null.
                if (it == true) {
                    activity?.let {
                        ViewUtils.showProgress(
                            it,
                            requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                        )
                    }
                } else {
                    activity?.let {
                        ViewUtils.hideProgress(
                            it,
                            requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                        )
                    }
                }
            }
        )

        // Observe forgotPasswordViewModel response event
        forgotPasswordViewModel?.response?.observe(
            viewLifecycleOwner,
            { restResponse: RestResponse<ForgotPasswordResponse>? ->
                restResponse?.run {
                    // Only code 224 is handled. Any other status, or a missing one, shows nothing
                    // here, and this response is not reset to null.
                    when (restResponse.data?.status?.code) {
                        224 -> {
                            // Shows the message text of the rejected-code app message with an
                            // empty title. Its OK listener does nothing, so the screen stays open.
                            val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.forgotPasswordRejectedCode)

                            // Open a normal dialog and do not exit the current screen after pressing OK.
                            context?.let {
                                TextDialogBuilder(it)
                                    .run {
                                        createBuilder()
                                        setTitle(-1, "")
                                        setMessage(-1, appMessage?.message)
                                        setPositiveButton(StringIds.common_ok, SendSuccessClickListener)
                                        show(false)
                                    }
                            }
                        }
                    }
                }
            }
        )

        // Observe forgotPasswordViewModel success event
        forgotPasswordViewModel?.success?.observe(
            viewLifecycleOwner,
            { success: Boolean? ->

                // Check if fragment is added
                if (isAdded && success == true) {
                    // Runs only while the fragment is added and success is exactly true. The body
                    // is the title of the sent-code app message, and OK navigates back.
                    val appMessage = SignInManager.appMessageProvider.getAppMessage(RequestCodes.forgotPasswordSentCode)

                    // Open a normal dialog and close this screen after pressing OK.
                    context?.let {
                        TextDialogBuilder(it)
                            .run {
                                createBuilder()
                                setTitle(-1, "")
                                setMessage(-1, appMessage?.title)
                                setPositiveButton(StringIds.common_ok) { _, _ -> activity?.onBackPressed() }
                                show(false)
                            }
                    }
                }
            }
        )

        // Observe forgotPasswordViewModel message event
        forgotPasswordViewModel?.message?.observe(
            viewLifecycleOwner,
            { message: Message? ->
                // Check if fragment is added
                if (isAdded) {
                    message?.run {
                        // In this observer both branches reset message to null after showing the
                        // dialog.
                        if (message.errorCode == 224) {
                            // Same lookup as in the resend observer, but buildErrorHtml gets only
                            // the code and no talriTiaId.
                            val errorMessage = SignInManager.errorMessageProvider.getErrorMessage(
                                224,
                                "1"
                            )

                            // Open a spanned dialog.
                            context?.let {
                                SpannedDialogBuilder(it)
                                    .run {
                                        createBuilder()
                                        setMessage(
                                            -1,
                                            buildErrorHtml(
                                                errorMessage.message,
                                                message.errorCode
                                            )
                                        )
                                        setPositiveButton(StringIds.common_ok, ResendErrorClickListener)
                                        show()
                                    }
                            }

                            forgotPasswordViewModel?.message?.run {
                                value = null
                            }
                        } else {
                            context?.let {
                                SpannedDialogBuilder(it)
                                    .run {
                                        createBuilder()
                                        setTitle(-1, message.title)
                                        setMessage(-1, message.formattedMessage)
                                        // The OK listener does nothing, so the screen stays open
                                        // after the dialog.
                                        setPositiveButton(StringIds.common_ok, ResendMessageClickListener)
                                        show()
                                    }
                            }

                            forgotPasswordViewModel?.message?.run {
                                value = null
                            }
                        }
                    }
                }
            }
        )
    }
}
