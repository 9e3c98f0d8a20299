/*
 * Runs two sign-up flows for the UI and reports their progress through LiveData. signUp and
 * socialSignUp each raise a loading flag, then run the repository call through
 * RxSingleKt.subscribeWithHandlers. On a reply, only status code 200 counts as success; other
 * codes and thrown errors go to separate LiveData. A successful social sign-up also signs the user
 * in through AuthManager when a first name and token are present. It then emits a SignInSession
 * built by mapSocialUserAccount.
 */
package com.ralvitia.commonlibrary.signin.signup;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralvitia.commonlibrary.DisposableViewModel;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.commonlibrary.signin.signin.SignInSession;
import com.ralvitia.commonlibrary.signin.signin.SignInType;
import com.ralvitia.commonlibrary.signin.signin.SignInUser;
import com.ralvitia.commonlibrary.signin.signin.SocialSignInResponse;
import com.ralvitia.commonlibrary.signin.signin.UserAccount;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.Status;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;

public class SignUpViewModel extends DisposableViewModel {

    /**
     * loading, signUpSuccess, signUpResponse and signUpError serve signUp, and the social-prefixed
     * fields below serve socialSignUp.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private MutableLiveData<Boolean> signUpSuccess = new MutableLiveData<>();

    private SignUpRepository repository;

    private MutableLiveData<SignUpResponse> signUpResponse = new MutableLiveData<>();

    private MutableLiveData<Message> signUpError = new MutableLiveData<>();

    private MutableLiveData<Boolean> socialSignUpLoading = new MutableLiveData<>();
    private MutableLiveData<SignInSession> socialUserAccount = new MutableLiveData<>();
    /**
     * Receives the whole response, wrapped in a RestResponse with a null second argument, when
     * social sign-up gets a non-200 status.
     */
    private MutableLiveData<RestResponse<SocialSignInResponse>> socialSignInResult = new MutableLiveData<>();
    private MutableLiveData<Message> socialSignUpError = new MutableLiveData<>();


    public final MutableLiveData<SignInSession> getSocialUserAccount() {
        return socialUserAccount;
    }

    public final MutableLiveData<RestResponse<SocialSignInResponse>> getSocialSignInResult() {
        return socialSignInResult;
    }

    public final MutableLiveData<Message> getSocialSignUpError() {
        return socialSignUpError;
    }

    public final MutableLiveData<Boolean> getSocialSignUpLoading() {
        return socialSignUpLoading;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSignUpSuccess() {
        return signUpSuccess;
    }

    public final MutableLiveData<SignUpResponse> getSignUpResponse() {
        return signUpResponse;
    }

    public final MutableLiveData<Message> getSignUpError() {
        return signUpError;
    }

    /**
     * Every LiveData is set to null explicitly, so observers receive a value before any sign-up
     * runs. setValue has to run on the main thread, so this view model must be built there.
     */
    public SignUpViewModel(Application application) {
        super(application);
        loading.setValue(null);
        signUpSuccess.setValue(null);
        signUpResponse.setValue(null);
        signUpError.setValue(null);
        // Each view model creates its own repository and data source here instead of receiving
        // them.
        repository = new SignUpRepository(new SignUpRemoteDataSource());
        socialSignUpLoading.setValue(null);
        socialUserAccount.setValue(null);
        socialSignInResult.setValue(null);
        socialSignUpError.setValue(null);
    }


    public final void signUp(SignUpRequest signUpRequest) {
        // Both flags are reset before the call so that an earlier success does not show while the
        // new request runs.
        loading.setValue(true);
        signUpSuccess.setValue(false);
        String.valueOf(signUpRequest.getUserName());
        // Mask 2 leaves the second argument at its default
        RxSingleKt.subscribeWithHandlers$default(
                () -> repository.signUp(signUpRequest),
                null,
                response -> {
                    Status status = response.getStatus();
                    Integer code = status != null ? status.getCode() : null;
                    // A missing status or any code other than 200 counts as failure; for example,
                    // code 201 takes this branch. The response is then published on signUpResponse
                    // for the UI to inspect, and signUpSuccess stays false.
                    if (code == null || code.intValue() != 200) {
                        loading.setValue(false);
                        signUpResponse.setValue(response);
                    } else {
                        loading.setValue(false);
                        signUpSuccess.setValue(true);
                    }
                    return Unit.INSTANCE;
                },
                error -> {
                    // The error handler publishes only the error's status Message. signUpSuccess
                    // keeps the false value set at the start of the call.
                    loading.setValue(false);
                    signUpError.setValue(error.getStatus());
                    return Unit.INSTANCE;
                },
                2, null);
    }

    public void socialSignUp(SignUpRequest signUpRequest) {
        // Unlike signUp, there is no success flag; success shows up as a new value on
        // socialUserAccount.
        socialSignUpLoading.setValue(true);
        // Mask 2 leaves the second argument at its default
        RxSingleKt.subscribeWithHandlers$default(
                () -> repository.signUpWithSignIn(signUpRequest),
                null,
                response -> {
                    socialSignUpLoading.setValue(false);
                    Status status = response.getStatus();
                    Integer code = status != null ? status.getCode() : null;
                    // Any non-200 or missing code sends the full response to socialSignInResult,
                    // and socialUserAccount is left unchanged.
                    if (code == null || code.intValue() != 200) {
                        socialSignInResult.setValue(new RestResponse(response, null));
                    } else {
                        // AuthManager.signIn runs only when the user account, its first name and
                        // the access token are all present. If any of them is missing, no sign-in
                        // happens, but the session below is still emitted.
                        UserAccount user = response.getUserAccount();
                        if (user != null) {
                            String firstName = user.getFirstName();
                            if (firstName != null) {
                                Token token = response.getAccessTokenResponse();
                                if (token != null) {
                                    AuthManager.instance.signIn(firstName, token);
                                }
                            }
                        }
                        // The account type comes from the original request, not the response. If
                        // the request had none, socialUserAccount receives null.
                        SignInType type = signUpRequest.getSignInAccountType();
                        SignInSession socialUserSessionKey = type != null ? mapSocialUserAccount(response, type) : null;
                        socialUserAccount.setValue(socialUserSessionKey);
                    }
                    return Unit.INSTANCE;
                },
                error -> {
                    socialSignUpLoading.setValue(false);
                    socialSignUpError.setValue(error.getStatus());
                    return Unit.INSTANCE;
                },
                2, null);
    }

    /**
     * Builds a session whose key is the refresh token that SignInManager's user-details helper
     * gives for the response, and whose data is the account type. socialSignUp passes a
     * SocialSignInResponse here as the SignInUser.
     */
    public SignInSession mapSocialUserAccount(SignInUser socialUserAccountResponse, SignInType accountType) {
        String userAccountKey = SignInManager.INSTANCE.getUserDetailsHelper().getRefreshTokenFor(socialUserAccountResponse);
        SignInSession userAccount = new SignInSession();
        userAccount.setSessionKey(userAccountKey);
        userAccount.setSessionData(accountType);
        return userAccount;
    }
}
