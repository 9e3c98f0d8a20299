/*
 * Exposes sign-in progress and outcomes to the UI as LiveData, running username/password and
 * social sign-in through SignInRepository and recording successful sessions with AuthManager. Each
 * call raises a loading flag, subscribes through subscribeWithHandlers, and in both outcomes
 * clears that flag before publishing a token, account, error or message. A social sign-in error
 * that signals a required sign-up is turned into a SocialSignInState holding the original request
 * and the parsed response, so the UI can move on to registration.
 */
package com.ralvitia.commonlibrary.signin.signin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ralvitia.commonlibrary.DisposableViewModel
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.auth.Token
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.rx.subscribeWithHandlers
import com.ralvitia.networklib.remoteupdate.Message

@Suppress("HardCodedStringLiteral")
open class SignInViewModel(application: Application) : DisposableViewModel(application) {

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val tokenLiveData: MutableLiveData<com.ralvitia.networklib.auth.Token> = MutableLiveData()
    val apiErrorLiveData: MutableLiveData<ApiError> = MutableLiveData()
    val signInFinishedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loginSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val socialSignInResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val socialSignInLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val socialUserAccountLiveData: MutableLiveData<String> = MutableLiveData()
    val messageLiveData : MutableLiveData<Message> = MutableLiveData()
    val socialSignUpRequiredLiveData: MutableLiveData<SocialSignInState> = MutableLiveData()

    private val repository = SignInRepository(SignInRemoteDataSource())

    /**
     * Set only by signIn; reading either before the first signIn throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userName: String
    lateinit var password: String

    /**
     * Gives eight of the ten LiveData an explicit null value, so observers get one null emission
     * at once; signInFinishedLiveData and loginSuccessLiveData stay unset.
     */
    init {
        loadingLiveData.value = null
        tokenLiveData.value = null
        apiErrorLiveData.value = null
        socialSignInResultLiveData.value = null
        socialSignInLoadingLiveData.value = null
        socialUserAccountLiveData.value = null
        messageLiveData.value = null
        socialSignUpRequiredLiveData.value = null
    }

    open fun signIn(signInRequest: SignInRequest) {
        signInFinishedLiveData.value = false
        loadingLiveData.value = true
        // Copied into fields so the repository lambda and the success handler use the same
        // credentials.
        userName = signInRequest.userName.toString()
        password = signInRequest.userPassword.toString()
        // On success AuthManager records the session before tokenLiveData is published, and
        // loading is cleared before either the token or the error is posted.
        subscribeWithHandlers(
            { repository.authenticate(userName,password) },
            onSuccess = {
                AuthManager.INSTANCE.signIn(userName,it)
                loadingLiveData.value = false
                tokenLiveData.value = it
            },
            onError = {
                loadingLiveData.value = false
                apiErrorLiveData.value = it
            }
        )
    }

    open fun socialSignIn(socialSignInRequest: SocialSignInRequest){
        socialSignInLoadingLiveData.value = true
        // Created for every call but filled and published only on the sign-up-required error path.
        val socialSignUpRequire = SocialSignInState()

        // On success AuthManager is updated only when the account has a first name, and
        // socialUserAccountLiveData gets the session's string form, or null when the request has
        // no account type.
        subscribeWithHandlers(
            { repository.socialSignIn(socialSignInRequest)},
            onSuccess = {
                socialSignInLoadingLiveData.value = false
                it.userAccount?.firstName?.let { userName ->
                    AuthManager.INSTANCE.signIn(userName, it.accessTokenResponse as Token)
                }
                val socialUserAccount = socialSignInRequest.signInAccountType?.let { socialSignIn ->
                    createSocialUserAccount(it, socialSignIn) }
                socialUserAccountLiveData.value = socialUserAccount?.toString()

            },
            onError = {
                socialSignInLoadingLiveData.value = false
                // 548: social sign up is required for a new registration
                if (it.status.errorCode == 548) {
                    // The error's raw response body is parsed with Gson into the same response
                    // type a sign-up step can use.
                    val socialSignInResponse =
                        Gson().fromJson(it.response, SocialSignInResponse::class.java)
                    socialSignUpRequire.socialSignInRequest = socialSignInRequest
                    socialSignUpRequire.socialSignInResponse = socialSignInResponse
                    socialSignUpRequiredLiveData.value = socialSignUpRequire

                } else {
                    // Any other error is shown to the user as its status message.
                    messageLiveData.value = it.status
                }
            }
        )

    }

    private fun createSocialUserAccount(
        socialUserAccountResponse: SignInUser, accountType: SignInType
    ): SignInSession {
        val socialUserAccount = SignInSession()
        // Writes the account type onto the response's user account before getAuthTokenFor receives
        // that same object, so the response passed in is changed.
        socialUserAccountResponse.userAccount?.accountType = accountType.name
        socialUserAccount.sessionKey = SignInManager.userDetailsHelper.getAuthTokenFor(socialUserAccountResponse)
        socialUserAccount.sessionData = accountType

        return socialUserAccount
    }
}
