/*
 * Wraps one SocialSignInBase helper and turns its callbacks into calls on a SignInListener.
 * SocialSignInFactory picks the helper from the SignInType subtype. The host then calls
 * registerCallbacks before start, because registerCallbacks installs the listeners and runs
 * initialize, which the helper needs before signIn. handleActivityResult only passes the activity
 * result through to the helper.
 */
package com.ralvitia.commonlibrary.socialsignin

import android.content.Intent
import androidx.fragment.app.Fragment
import com.ralvitia.commonlibrary.signin.signin.SignInType as SignInAccountType
import com.ralvitia.commonlibrary.signin.signin.SignInManager

class SocialSignInManager(
    private val socialSignInHelper: SocialSignInBase,
    private val listener: SignInListener
) {
    fun getListener(): SignInListener {
        return listener
    }

    fun start() {
        socialSignInHelper.signIn()
    }

    object SocialSignInFactory {
        fun create(type: SignInType, listener: SignInListener, fragment: Fragment): SocialSignInManager {
            // Any other SignInType gives null, and the cast below then throws.
            val socialSignInHelper: SocialSignIn? = when (type) {
                is SocialSignInType -> {
                    // A SocialSignInType is built with facebookBuilder and only a fragment,
                    // without client credentials.
                    SignInProviderFactory.INSTANCE.facebookBuilder(
                        SignUpType.SOCIAL_SIGN_UP.name,
                        "fb",
                        SignInAccountType.FACEBOOK.name
                    ).run {
                        withFragment(fragment)
                        build()
                    }
                }
                is SelfSignInType -> {
                    // A SelfSignInType gets the builder labelled gplus with the GOOGLE account
                    // type, plus the configured client id and secret.
                    SignInProviderFactory.INSTANCE.signInBuilder(
                        SignUpType.SOCIAL_SIGN_UP.name,
                        "gplus",
                        SignInAccountType.GOOGLE.name
                    ).run {
                        withFragment(fragment)
                        withClientId(SignInManager.signInConfig.getClientId())
                        withClientSecret(SignInManager.signInConfig.getClientSecret())
                        build()
                    }
                }
                else -> null
            }
            return SocialSignInManager(socialSignInHelper as SocialSignInBase, listener)
        }
    }

    fun registerCallbacks() {
        // isCompleted always returns true, so the helper never treats an exchange as already
        // running. onSuccess marks the whole sign-in as done once a token exchange succeeds.
        socialSignInHelper.setTokenListener(object : SocialSignIn.TokenEventsListener<Any> {
            override fun isCompleted(): Boolean {
                return true
            }

            override fun onStart() {
            }

            override fun onSuccess() {
                getListener().onSignInSuccess()
            }
        })
        // Copies the four values the helper reports into a SocialSignInResponse for the host.
        socialSignInHelper.setListener(object : SocialSignIn.SignInListener {
            override fun onSuccess(
                accessToken: String,
                accountType: String,
                sourceAcc: String,
                signInAccountType: String
            ) {
                val successResponse = SocialSignInResponse()
                successResponse.accessToken = accessToken
                successResponse.accountType = accountType
                successResponse.signInAccountType = signInAccountType
                successResponse.sourceAccount = sourceAcc
                getListener().onTokenReceived(successResponse)
            }

            // The order of the arguments is reversed here: the host gets the error first and the
            // account type as provider.
            override fun onFailure(signInAccountType: String, error: String) {
                getListener().onSignInFailed(error, signInAccountType)
            }

        })
        // Runs after both listeners are set, so the helper is fully wired before its sign-in
        // client is created.
        socialSignInHelper.initialize()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        socialSignInHelper.onActivityResult(requestCode, resultCode, data)
    }

    interface SignInListener {
        fun onSignInSuccess()
        fun onTokenReceived(response: SocialSignInResponse)
        fun onSignInFailed(message: String, provider: String)
    }

    /**
     * Mutable holder whose fields all start null and are filled in the helper's onSuccess
     * callback.
     */
    class SocialSignInResponse {
        var accessToken: String? = null
        var accountType: String? = null
        var sourceAccount: String? = null
        var signInAccountType: String? = null
    }
}
