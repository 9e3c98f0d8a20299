/*
 * Drives the Google sign-in flow for a fragment or activity held by SocialSignInBase, and reports
 * the outcome through that base's listener. The builder sets the account labels and client
 * credentials. Then initialize creates the sign-in client, signIn starts the sign-in activity, and
 * onActivityResult, forwarded by the host, reads the signed-in account. An account with an idToken
 * succeeds at once with that token. One without it has its serverAuthCode exchanged through
 * AccessTokenRequestCall, and the token listener hears how that exchange ended.
 */
package com.ralvitia.commonlibrary.socialsignin

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.ralvitia.commonlibrary.signin.signin.models.GooglePlusAccessTokenRequest
import com.ralvitia.commonlibrary.signin.signin.models.GooglePlusAccessTokenResponse
import com.ralvitia.networklib.network.rx.subscribeWithResponse

/**
 * Google sign-in yields either an idToken, which is passed on as it is, or a serverAuthCode,
 * which is first exchanged for an access token.
 */
class GoogleSignInHelper : SocialSignInBase() {

    /**
     * Created by initialize; stays null when neither the fragment's activity nor activity is
     * available.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Used both as the server client id for requestServerAuthCode and in the token exchange; build
     * refuses a helper without it.
     */
    private var clientId: String? = null
    private var clientSecret: String? = null
    /**
     * Supplied by SocialSignInManager.registerCallbacks; its isCompleted decides whether a new
     * exchange may start.
     */
    private var accessTokenListener: SocialSignIn.TokenEventsListener<*>? = null

    override fun initialize() {
        // A fragment takes precedence over activity; its activity is null while the fragment is
        // not attached.
        val context: FragmentActivity? = if (fragment != null) {
            fragment?.activity
        } else {
            activity
        }
        // requestServerAuthCode makes the account carry a serverAuthCode for the exchange, so
        // clientId must be set before initialize.
        val signInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(clientId)
            .requestEmail()
            .build()
        signInClient = context?.let { GoogleSignIn.getClient(it, signInOptions) }
    }

    override fun signIn() {
        val signInIntent = signInClient?.signInIntent
        when {
            // Starting from the fragment sends the result to that fragment, and the host must
            // forward it to onActivityResult here.
            fragment != null -> fragment?.startActivityForResult(signInIntent, RC_SIGN_IN)
            activity != null -> activity?.startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Results with other request codes are ignored, so the host can forward every result it
        // receives.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in did not succeed, and that exception's
                // localized message goes to the listener.
                val account = task.getResult(ApiException::class.java)
                handleSignInAccount(account)
            } catch (e: ApiException) {
                Log.w("GoogleSignIn", "signInResult:failed code=" + e.statusCode)
                notifyFailure(e.localizedMessage)
            }
        }
    }

    override fun setTokenListener(accessTokenEventsListener: SocialSignIn.TokenEventsListener<*>) {
        accessTokenListener = accessTokenEventsListener
    }

    /**
     * Reports nothing unless the token, all three account labels and the listener are non-null.
     */
    private fun notifySuccess(accessToken: String?) {
        accessToken?.let {
            accountType?.let { accTy ->
                sourceAccount?.let { srcAc ->
                    signInAccountType?.let { signAccTy ->
                        listener?.onSuccess(it, accTy, srcAc, signAccTy)
                    }
                }
            }
        }
    }

    /**
     * Without signInAccountType the failure is dropped; a null message becomes an empty string.
     */
    private fun notifyFailure(localizedMessage: String?) {
        signInAccountType?.let {
            listener?.onFailure(it, localizedMessage ?: "")
        }
    }

    private fun handleSignInAccount(signInAccount: GoogleSignInAccount?) {
        Log.e("FACEBOKDATA", signInAccount.toString())
        if (signInAccount == null) {
            notifyFailure("Failed")
            return
        }
        val serverAuthCode = signInAccount.serverAuthCode
        // A missing serverAuthCode fails the sign-in even when an idToken is present, because this
        // check comes first.
        if (serverAuthCode.isNullOrEmpty()) {
            notifyFailure("Failed")
            return
        }
        // Example: an empty idToken with a code present leads to the exchange, while a present
        // idToken is reported as the access token.
        if (signInAccount.idToken.isNullOrEmpty()) {
            requestAccessToken(serverAuthCode)
        } else {
            notifySuccess(signInAccount.idToken)
        }
    }

    private fun requestAccessToken(serverAuthCode: String) {
        // A missing listener counts as not in progress. The listener from SocialSignInManager
        // always reports completed, so with it an exchange always starts.
        val isRequestInProgress = accessTokenListener?.isCompleted()?.not() ?: false
        if (isRequestInProgress) return
        val request = GooglePlusAccessTokenRequest()
        request.clientId = clientId
        request.clientSecret = clientSecret
        request.grantType = "authorization_code"
        request.serverAuthCode = serverAuthCode
        // A successful reply without an accessToken is treated the same as an error.
        subscribeWithResponse(
            block = AccessTokenRequestCall(request),
            beforeStart = {
                onTokenRequestStarted()
            },
            onSuccess = {
                if (it.accessToken != null)
                    onTokenReceived(it)
                else onTokenRequestFailed()
            },
            onError = {
                onTokenRequestFailed()
            }
        )
    }

    fun onTokenRequestStarted() {
    }

    fun onTokenReceived(googlePlusAccessTokenResponse: GooglePlusAccessTokenResponse) {
        // When the fragment is no longer added, the result is dropped and no callback reaches a
        // detached screen.
        fragment?.let { if (!it.isAdded) return }
        accessTokenListener?.onSuccess()
        notifySuccess(googlePlusAccessTokenResponse.accessToken)
    }

    fun onTokenRequestFailed() {
        fragment?.let { if (!it.isAdded) return }
        accessTokenListener?.onStart()
        notifyFailure("Failed")
    }

    /**
     * Starts from the three account labels that notifySuccess and notifyFailure require; the
     * fragment and credentials come from the with methods before build.
     */
    class GoogleSignInHelperBuilder constructor(
        accountType: String,
        srcAccount: String,
        signInAccType: String
    ) {

        private val helper: GoogleSignInHelper = GoogleSignInHelper()

        init {
            helper.accountType = accountType
            helper.sourceAccount = srcAccount
            helper.signInAccountType = signInAccType
        }

        fun build(): GoogleSignInHelper {
            // Both credentials are checked here, because initialize and the exchange read them
            // later.
            helper.clientId?.let {} ?: run {
                throw IllegalStateException("Client id can't be null")
            }
            helper.clientSecret?.let {} ?: run {
                throw IllegalStateException("Client secrete id can't be null")
            }
            return helper
        }

        fun withFragment(callerFragment: Fragment): GoogleSignInHelperBuilder {
            helper.fragment = callerFragment
            return this
        }

        fun withClientId(clientId: String): GoogleSignInHelperBuilder {
            helper.clientId = clientId
            return this
        }

        fun withClientSecret(clientSecrete: String): GoogleSignInHelperBuilder {
            helper.clientSecret = clientSecrete
            return this
        }

    }

    companion object {
        /**
         * Request code matched in onActivityResult to pick out the result of this helper's
         * sign-in.
         */
        private const val RC_SIGN_IN = 9001
    }
}
