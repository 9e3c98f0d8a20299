/*
 * Hosts a LinkedIn OAuth authorization page in a WebView and hands the returned authorization code
 * back to the host activity. onViewCreated configures the web view, installs a WebViewClient that
 * sends every navigation through handleRedirectUrl and a WebChromeClient that drives the progress
 * bar, then builds the authorization URL with a per-instance random state and loads it. Cancel
 * redirects finish the activity, while the callback redirect must carry a state equal to
 * oauthState before its code is returned as an OK result. currentUrl is shared: handleRedirectUrl
 * records every URL it sees, and loadUrl loads whatever it holds, only when the connectivity check
 * passes.
 */
package com.ralvitia.commonlibrary.signin.signin

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import android.widget.ProgressBar
import app.network.util.isNetworkConnected
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.LayoutIds
import com.ralvitia.commonlibrary.StringIds
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.isEmptyInput
import com.ralvitia.commonlibrary.R
import java.util.UUID

class LinkedInSignInFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_linked_in_sign_in, container, false)
    }

    private var currentUrl: String? = null
    private var offlineView : View? = null
    /**
     * Random per fragment instance and sent as the state parameter, so a callback carrying any
     * other state is rejected in handleRedirectUrl.
     */
    private val oauthState: String = UUID.randomUUID().toString()
    // The layout's web view and progress bar (were kotlinx synthetic properties)
    private val webView: WebView get() = requireView().findViewById(R.id.webView)
    /**
     * Both getters look the view up on each access through requireView, so using them before the
     * view exists or after it is destroyed throws IllegalStateException.
     */
    private val progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupWebView installs a plain WebViewClient that configureWebViewClient
        // then replaces, so swapping these calls would drop the redirect handling.
        setupWebView()
        configureWebViewClient()
        addWebChromeClient()
        // Must be set before loadUrl, which loads whatever currentUrl holds.
        currentUrl = buildAuthorizationUrl()
        loadUrl()
    }

    private fun setupWebView() {
        webView?.apply {
            webViewClient = WebViewClient()
            settings?.javaScriptEnabled = true
            settings?.domStorageEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private fun configureWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            // handleRedirectUrl returns true on every path, so the WebView never navigates by
            // itself; ordinary pages are loaded again through loadUrl instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleRedirectUrl(url)
            }

            // Load errors are ignored; the offline view is switched only by checkConnectivity.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {}

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Defers to the default WebViewClient behaviour, which cancels the load.
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hides the bar when a page finishes, in addition to the hide done when progress
                // reaches 100.
                progressBar?.hide()

            }
        }
    }

    /**
     * Builds the prompt from the primary error; an unrecognised code leaves the prefix empty, so
     * the dialog shows only the question. The pending handler is resolved by whichever dialog
     * button is pressed.
     */
    private fun handleSslError(handler: SslErrorHandler, error: SslError) {
        var message = when (error.primaryError) {
            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
            SslError.SSL_EXPIRED -> "The certificate has expired."
            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
            else -> ""
        }
        message += " Do you want to continue?"
        // Needs the fragment to be attached; with a null activity this cast throws.
        val builder = AlertDialog.Builder(activity as Context)
        builder.setMessage(message)
        builder.setPositiveButton(StringIds.common_continue, ProceedClickListener(handler))
        builder.setNegativeButton(StringIds.common_cancel, CancelClickListener(handler))
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Keeps the pending SslErrorHandler so the dialog button can resolve that one SSL decision.
     */
    private class ProceedClickListener(private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler.proceed()
        }
    }

    private class CancelClickListener(private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler.cancel()
        }
    }

    /**
     * Sorts each navigation by URL prefix: the two cancel pages finish the activity, the redirect
     * URI is parsed for state and code, and anything else is reloaded. For example, the redirect
     * URI with "?state=X&code=Y" where X equals oauthState ends in finishWithAuthCode("Y").
     */
    private fun handleRedirectUrl(authorizationUrl: String): Boolean {
        currentUrl = authorizationUrl
        when {
            // Check if user cancels the sign in process.
            authorizationUrl.startsWith("https://www.linkedin.com/oauth/v2/login-cancel") -> {
                this.activity?.finish()
                return true
            }
            // Check if user cancels the app's access.
            authorizationUrl.startsWith("https://www.linkedin.com/oauth/v2/authorization-cancel") -> {
                this.activity?.finish()
                return true
            }
            // The URL starts with the redirect URL given in the authorization request.
            authorizationUrl.startsWith("https://com.appcoda.linkedin.oauth/oauth") -> {
                // Parse the returned authorization url, which is in the form of: redirectUri?state=STATEUNIQUECODE&code=LINKEDINCODE
                val uri: Uri = Uri.parse(authorizationUrl)
                val stateToken = uri.getQueryParameter("state")

                // Make sure the authorized state code matches the specified one. If it does, read the authorization code.
                if (!stateToken.isEmptyInput() && stateToken == oauthState) {
                    val authorizationCode = uri.getQueryParameter("code")
                    if (authorizationCode.isEmptyInput()) {
                        Toast.makeText(activity, "Unable to signin to social account", Toast.LENGTH_SHORT).show()
                        activity?.finish()
                        return true
                    }
                    // The empty check above rules out a missing code, so toString passes the real
                    // value on.
                    finishWithAuthCode(authorizationCode.toString())
                    return true
                }
                // If the state is different, show an error message, and finish the activity.
                else{
                    Toast.makeText(activity, "Unable to signin to social account", Toast.LENGTH_SHORT).show()
                    activity?.finish()
                    return true
                }
            }

            else ->
                loadUrl()
        }
        // Reached only after the else branch, where loadUrl already loaded the recorded URL, so
        // returning true stops the WebView from loading it a second time.
        return true
    }

    private fun addWebChromeClient() {
        webView?.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // isAdded guards the progressBar getter, which would throw through requireView
                    // once the view is gone.
                    if (isAdded && progressBar != null) {
                        progressBar.apply {
                        // Progress only moves forward: reports of 30 then 20 leave the bar at 30.
                        if (progress > this.progress) {
                            this.progress = progress
                        }
                        // At 100 the bar is hidden and reset to 0, so the next page's reports
                        // start climbing from zero again.
                        if (progress >= 100) {
                            visibility = View.GONE
                            this.progress = 0
                        }}
                    }
                }

                override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    // Page JavaScript dialogs are cancelled without showing anything; returning
                    // true suppresses the WebView's own dialog.
                    result.cancel()
                    return true
                }

                override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    result.cancel()
                    return true
                }

                override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
                    result.cancel()
                    return true
                }
            }
        }
    }

    /**
     * The state is this instance's oauthState and the redirect_uri is the same prefix
     * handleRedirectUrl matches, so both must change together.
     */
    private fun buildAuthorizationUrl(): String =
        "https://www.linkedin.com/oauth/v2/authorization?" +
                "response_type=code&" +
                "client_id=YOUR_CLIENT_ID&" +
                "redirect_uri=https://com.appcoda.linkedin.oauth/oauth&" +
                "state=$oauthState&" +
                "scope=r_basicprofile r_emailaddress"

    /**
     * When offline nothing is loaded, but currentUrl is kept for a later call.
     */
    private fun loadUrl() {
        if (checkConnectivity()) {
            webView.loadUrl(currentUrl)
        }
    }

    // Shows the web view when online, otherwise the offline view.
    private fun checkConnectivity(): Boolean {
        return if (context?.isNetworkConnected() == true) {
            offlineView?.visibility = View.GONE
            this.webView.visibility = View.VISIBLE
            this.progressBar.visibility = View.VISIBLE
            true
        } else {
            this.webView.visibility = View.GONE
            this.progressBar.visibility = View.GONE
            offlineView?.visibility = View.VISIBLE
            false
        }
    }

    /**
     * The host activity reads the code under "EXTRA_AUTH_CODE" with RESULT_OK; the cancel and
     * failure paths finish without setting a result here.
     */
    private fun finishWithAuthCode(authorizationCode : String) {
        val bundle = Bundle().apply{
            putString("EXTRA_AUTH_CODE", authorizationCode)
        }
        val intent = Intent().apply {
            putExtras(bundle)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun getScreenTitle(): String = "Login"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
