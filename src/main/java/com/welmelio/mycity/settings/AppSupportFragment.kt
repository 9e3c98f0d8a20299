/*
 * Shows an app-support form and turns it into a support ticket. When the user is logged in, the
 * email field is prefilled from the stored user's `ward`. Pressing submit runs `validate`, then
 * shows a progress bar and calls `TicketManager.createTicket` with the trimmed field values. On
 * success the ticket is saved, a METADATA command is run if present, and a dialog shows the ticket
 * number. On error a dialog shows the error status. Either way the progress bar is hidden again.
 */
package com.welmelio.mycity.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.Validate
import com.welmelio.mycity.viewtype.ViewTypes
import android.widget.EditText
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.rx.subscribeWithHandlers
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage as AppMessage
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import app.support.ticket.CreateTicketResponse
import app.support.ticket.TicketManager

class AppSupportFragment : BaseFragment() {

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_app_support)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_app_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefilling happens only for a logged-in user; `user` may be null, so the field is set
        // through a safe call.
        if (AuthManager.instance.isLoggedIn) {
            val user = AuthDatabaseHolder.getUserInfo()
            val editEmail = requireView().findViewById<EditText>(ViewIds.editEmail)
            editEmail?.setText(user?.ward)
        }

        val btnSubmit = requireView().findViewById<Button>(ViewIds.btnSubmit)
        btnSubmit.setOnClickListener {
            onSubmitClicked()
        }
    }

    private fun onSubmitClicked() {
        if (validate()) {
            // Progress is shown before the request and hidden only in the success or error
            // callback; with no attached activity, no progress bar is shown at all.
            activity?.let { ViewUtils.showProgress(it, requireView().findViewById<ProgressBar>(ViewIds.progress)) }

            // The trimmed values read here are the ones sent, so surrounding spaces never reach
            // the ticket.
            val email = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
                .trim()
            val description =
                requireView().findViewById<EditText>(ViewIds.editDescription).text.toString()
                    .trim()
            val ref = requireView().findViewById<EditText>(ViewIds.editZohoRef).text.toString()
                .trim()

            // Arguments go in the order email, ref, description, which differs from the order the
            // fields are read above.
            subscribeWithHandlers({ TicketManager.createTicket(email, ref, description) },
                onSuccess = { response ->
                    TicketManager.saveTicket(response)

                    executeCommand(response)

                    // Handle success
                    handleCreateTicketSuccess(response)

                    activity?.let {
                        // `view?` is used instead of `requireView()` because the callback may
                        // arrive after the view is destroyed, when `requireView()` would throw.
                        ViewUtils.hideProgress(
                            it,
                            view?.findViewById<ProgressBar>(ViewIds.progress)
                        )
                    }
                },
                onError = { error ->
                    // Handle failure
                    handleCreateTicketFailure(error)

                    activity?.let {
                        ViewUtils.hideProgress(
                            it,
                            view?.findViewById<ProgressBar>(ViewIds.progress)
                        )
                    }
                })
        }
    }

    /**
     * Checks email, then ref, then description, stopping at the first failure. That field gets
     * focus and an error, and false is returned. Fields after it are not checked, so their earlier
     * errors stay shown.
     */
    private fun validate(): Boolean {
        // 1. Validate Email
        val email = requireView().findViewById<EditText>(ViewIds.editEmail).text.toString()
        // The email is checked untrimmed, though `isNullOrBlank` still rejects an all-space entry.
        if (email.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.inputEmail).requestFocus()
            // Error texts for email come from `AppMessageProvider`, keyed by `ViewTypes`, and only
            // their title is shown.
            val msg: AppMessage? =
                AppMessageProvider().getAppMessage(ViewTypes.emailRequired())
            requireView().findViewById<TextInputLayout>(ViewIds.inputEmail)
                .setError(msg?.title)
            return false
        } else {
            if (!Validate.emailId(email)) {
                requireView().findViewById<TextInputLayout>(ViewIds.inputEmail).requestFocus()
                val msg: AppMessage? =
                    AppMessageProvider().getAppMessage(ViewTypes.emailInvalid())
                requireView().findViewById<TextInputLayout>(ViewIds.inputEmail)
                    .setError(msg?.title)
                return false
            } else {
                val view = requireView().findViewById<TextInputLayout>(ViewIds.inputEmail)
                view.error = null
                // Disabling the error as well as clearing it removes the error area from the
                // `TextInputLayout`, not just its text.
                view.isErrorEnabled = false
            }
        }

        // 2. Validate ref
        val editText = requireView().findViewById<EditText>(ViewIds.editZohoRef)
        val ref = editText.text.toString().trim()

        if (ref.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.inputZohoRef).requestFocus()
            requireView().findViewById<TextInputLayout>(ViewIds.inputZohoRef)
                .setError(getString(R.string.app_support_error_msg_enter_bug_id))
            return false
        } else {
            val view = requireView().findViewById<TextInputLayout>(ViewIds.inputZohoRef)
            view.error = null
            view.isErrorEnabled = false
        }

        // 3. Validate Description
        val description =
            requireView().findViewById<EditText>(ViewIds.editDescription).text.toString().trim()

        if (description.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.inputDescription).requestFocus()
            requireView().findViewById<TextInputLayout>(ViewIds.inputDescription)
                .setError(getString(R.string.app_support_error_msg_enter_description))
            return false
        } else {
            val view = requireView().findViewById<TextInputLayout>(ViewIds.inputDescription)
            view.error = null
            view.isErrorEnabled = false
        }

        return true
    }

    /**
     * The success text is the string resource formatted with the ticket number. The dialog's only
     * button calls `onBackPressed`, so confirming leaves this screen.
     */
    private fun handleCreateTicketSuccess(response: CreateTicketResponse?) {
        val formatter = getString(R.string.app_support_ticket_created_successfully_message)
        val msg = String.format(formatter, response?.ticketNumber)

        activity?.let {
            val builder = TextDialogBuilder(it)
            with(builder) {
                createBuilder()
                setTitle(-1, "")
                setMessage(-1, msg)
                setPositiveButton(R.string.common_ok) { _, _ ->
                    activity?.onBackPressed()
                }
                show(false)
            }
        }
    }

    /**
     * Title and body of the failure dialog both come from `error.status`. The OK button has no
     * listener, and the user stays on the form.
     */
    private fun handleCreateTicketFailure(error: ApiError) {
        val msg = error.status
        activity?.let {
            val builder = SpannedDialogBuilder(it)
            with(builder) {
                createBuilder()
                setTitle(-1, msg.title)
                setMessage(-1, msg.formattedMessage)
                setPositiveButton(R.string.common_ok, null)
                show()
            }
        }
    }

    /**
     * Runs the first command of the response when it is a METADATA command.
     */
    private fun executeCommand(response: CreateTicketResponse?) {
        // Only the first command in the response is looked at; any others are ignored. Null or
        // empty command lists do nothing.
        if (response != null) {
            val commands = response.commands
            if (commands != null && commands.isNotEmpty()) {
                val command = commands.get(0)
                // The match is an exact, case-sensitive comparison with "METADATA".
                if (command.commandType.equals("METADATA")) {
                    // Only an empty success handler is passed, so nothing reacts to the outcome of
                    // `submitMetaData`. Without an activity the lambda yields null and nothing is
                    // submitted.
                    subscribeWithHandlers({
                        activity?.let {
                            TicketManager.submitMetaData(
                                it,
                                command
                            )
                        }
                    }, onSuccess = { })
                }
            }
        }
    }

    /**
     * Only delegates to the base class; nothing here holds views or subscriptions to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
