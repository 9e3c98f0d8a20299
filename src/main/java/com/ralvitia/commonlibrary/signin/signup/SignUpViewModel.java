package com.ralvitia.commonlibrary.signin.signup;

import android.app.Application;

import androidx.lifecycle.u;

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

/**
 * Plain sign-up and social sign-up each keep their own loading, result and error holders, so one
 * flow never overwrites the other's state.
 */
public class SignUpViewModel extends DisposableViewModel {

    private u<Boolean> loading = new u<>();

    private u<Boolean> signUpSuccess = new u<>();

    private SignUpRepository repository;

    private u<SignUpResponse> signUpResponse = new u<>();

    private u<Message> signUpError = new u<>();

    private u<Boolean> socialSignUpLoading = new u<>();
    private u<SignInSession> socialUserAccount = new u<>();
    private u<RestResponse<SocialSignInResponse>> socialSignInResult = new u<>();
    private u<Message> socialSignUpError = new u<>();


    public final u<SignInSession> getSocialUserAccount() {
        return socialUserAccount;
    }

    public final u<RestResponse<SocialSignInResponse>> getSocialSignInResult() {
        return socialSignInResult;
    }

    public final u<Message> getSocialSignUpError() {
        return socialSignUpError;
    }

    public final u<Boolean> getSocialSignUpLoading() {
        return socialSignUpLoading;
    }

    public final u<Boolean> getLoading() {
        return loading;
    }

    public final u<Boolean> getSignUpSuccess() {
        return signUpSuccess;
    }

    public final u<SignUpResponse> getSignUpResponse() {
        return signUpResponse;
    }

    public final u<Message> getSignUpError() {
        return signUpError;
    }

    public SignUpViewModel(Application application) {
        super(application);
        loading.b(null);
        signUpSuccess.b(null);
        signUpResponse.b(null);
        signUpError.b(null);
        // The repository is built here rather than passed in, so each view model gets its own
        // remote source.
        repository = new SignUpRepository(new SignUpRemoteDataSource());
        socialSignUpLoading.b(null);
        socialUserAccount.b(null);
        socialSignInResult.b(null);
        socialSignUpError.b(null);
    }


    public final void signUp(SignUpRequest signUpRequest) {
        loading.b(true);
        // Reset before the call so a success from an earlier attempt is not left standing while
        // this one runs.
        signUpSuccess.b(false);
        String.valueOf(signUpRequest.getUserName());
        // Mask 2 leaves the second argument at its default
        RxSingleKt.subscribeWithHandlers(
                () -> repository.signUp(signUpRequest),
                null,
                response -> {
                    Status status = response.getStatus();
                    Integer code = status != null ? status.getCode() : null;
                    // Only code 200 counts as success. A missing status or any other code
                    // publishes the whole response for the caller to inspect, and signUpSuccess
                    // stays false.
                    if (code == null || code.intValue() != 200) {
                        loading.b(false);
                        signUpResponse.b(response);
                    } else {
                        loading.b(false);
                        signUpSuccess.b(true);
                    }
                    return Unit.INSTANCE;
                },
                error -> {
                    loading.b(false);
                    // The error path publishes only the status message. signUpResponse and
                    // signUpSuccess keep their previous values.
                    signUpError.b(error.getStatus());
                    return Unit.INSTANCE;
                },
                2, null);
    }

    public void socialSignUp(SignUpRequest signUpRequest) {
        socialSignUpLoading.b(true);
        // Mask 2 leaves the second argument at its default
        RxSingleKt.subscribeWithHandlers(
                () -> repository.signUpWithSignIn(signUpRequest),
                null,
                response -> {
                    // Cleared before branching, so loading ends false on every path through this
                    // handler.
                    socialSignUpLoading.b(false);
                    Status status = response.getStatus();
                    Integer code = status != null ? status.getCode() : null;
                    if (code == null || code.intValue() != 200) {
                        // A non-200 reply is wrapped and published. No sign-in happens on this
                        // path, and socialUserAccount is not touched.
                        socialSignInResult.b(new RestResponse(response, null, 2, null));
                    } else {
                        UserAccount user = response.getUserAccount();
                        // Sign-in needs the account, its first name and the access token. If any
                        // of them is null, sign-in is skipped silently, yet a session is still
                        // published below.
                        if (user != null) {
                            String firstName = user.getFirstName();
                            if (firstName != null) {
                                Token token = response.getAccessTokenResponse();
                                if (token != null) {
                                    AuthManager.instance.signIn(firstName, token);
                                }
                            }
                        }
                        SignInType type = signUpRequest.getSignInAccountType();
                        // Without a sign-in type, the published session is null.
                        SignInSession socialUserSessionKey = type != null ? mapSocialUserAccount(response, type) : null;
                        socialUserAccount.b(socialUserSessionKey);
                    }
                    return Unit.INSTANCE;
                },
                error -> {
                    socialSignUpLoading.b(false);
                    socialSignUpError.b(error.getStatus());
                    return Unit.INSTANCE;
                },
                2, null);
    }

    /**
     * Builds a session whose key is the serialized user and whose data is the account type.
     * SocialSignInResponse is passed here as a SignInUser.
     */
    public SignInSession mapSocialUserAccount(SignInUser socialUserAccountResponse, SignInType accountType) {
        String userAccountKey = SignInManager.instance.getUserDetailsHelper().serialize(socialUserAccountResponse);
        SignInSession userAccount = new SignInSession();
        userAccount.setSessionKey(userAccountKey);
        userAccount.setSessionData(accountType);
        return userAccount;
    }
}
