/*
 * Runs the account fetch after sign-in and reports progress through four LiveData fields: loading,
 * accountResponse, error and signedIn. signIn takes the CRM id from the token it is given or, when
 * that id is null or empty, from AuthManager's current token. It then runs fetchUserAccount
 * through an Rx helper and adds the resulting subscription to the view model's disposables.
 * Success posts the raw String body to accountResponse, while failure clears loading and posts the
 * error status. saveUserAccount is a separate step that stores tokens and sets signedIn to true.
 */
package com.welmelio.mycity.account;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralvitia.commonlibrary.DisposableExtensionsKt;
import com.ralvitia.commonlibrary.DisposableViewModel;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public class UserAccountViewModel extends DisposableViewModel {
    /**
     * Set to true before the token lookup and during a save, and set to false on fetch failure and
     * at the end of saveUserAccount; a successful fetch leaves it unchanged.
     */
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<String> accountResponse;
    private MutableLiveData<Message> error;
    private MutableLiveData<Boolean> signedIn;

    /**
     * Built in the constructor around a new UserProfileImageApi and not replaced afterwards.
     */
    private UserAccountRepository repository;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<String> getAccountResponse() {
        return this.accountResponse;
    }

    public final MutableLiveData<Message> getError() {
        return this.error;
    }

    public final MutableLiveData<Boolean> getSignedIn() {
        return this.signedIn;
    }

    public void signIn(final Token signInResponse) {
        // An ObjectRef gives the anonymous callbacks one shared, mutable slot; the fetch supplier
        // reads the request from it when it runs, not when it is created.
        final ObjectRef userAccountRequest = new ObjectRef();
        CharSequence crmIdSequence = signInResponse != null?signInResponse.getCrmId():null;
        int crmIdLength;
        if(crmIdSequence != null) {
            crmIdLength = crmIdSequence.length();
        } else {
            crmIdLength = 0;
        }

        boolean crmIdMissing;
        // A null token, a null CRM id and an empty CRM id all reach length 0 and take the lookup
        // path; an id such as "abc" has length 3 and goes straight to the fetch.
        if(crmIdLength == 0) {
            crmIdMissing = true;
        } else {
            crmIdMissing = false;
        }

        if(crmIdMissing) {
            // No CRM id yet: fetch a session token first and use its CRM id
            this.loading.setValue(Boolean.valueOf(true));
            final ObjectRef sessionToken = new ObjectRef();
            // The callback runs for each token that AuthManager delivers, and each run builds a
            // fresh request and starts another fetch.
            AuthManager.instance.observeCurrentToken((Function1)(new Function1() {
                public Object invoke(Object value) {
                    this.invoke((Token)value);
                    return Unit.INSTANCE;
                }

                public final void invoke(final Token token) {
                    sessionToken.element = token;
                    String crmId = token!=null?((Token)token).getCrmId(): null;
                    // Mask 2 drops the token, so the request carries only the CRM id, which is
                    // null when the delivered token is null.
                    userAccountRequest.element = new UserAccountRequest(crmId, (String)null, 2, (DefaultConstructorMarker)null);
                    // With flag 2, the null second argument lets subscribeWithResponse use its own
                    // default for that parameter; the fetch supplier and the success and error
                    // callbacks fill the others.
                    DisposableExtensionsKt.addTo(RxSingleKt.subscribeWithResponse$default(new Function0<RestResponse<String>>() {
                        public final RestResponse<String> invoke() {
                            return UserAccountViewModel.this.repository.fetchUserAccount((UserAccountRequest)userAccountRequest.element);
                        }
                    }, (Function0)null, (Function1)(new Function1() {
                        public Object invoke(Object value) {
                            this.handleSuccess((String)value);
                            return Unit.INSTANCE;
                        }

                        public final void handleSuccess(String it) {
                            // A null body fails this check and throws inside the success callback
                            // instead of reaching accountResponse.
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            UserAccountViewModel.this.getAccountResponse().setValue(it);
                        }
                    }), (Function1)(new Function1() {
                        public Object invoke(Object value) {
                            this.invoke((ApiError)value);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(ApiError it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            UserAccountViewModel.this.getLoading().setValue(Boolean.valueOf(false));
                            // Only the status taken from the ApiError is posted as the Message,
                            // not the whole error object.
                            UserAccountViewModel.this.getError().setValue(it.getStatus());
                        }
                    }), 2, null), UserAccountViewModel.this.getDisposables());
                }
            }));
        } else {
            // signInResponse is non-null here, because a null one gives length 0 above, so the
            // ternary's null branch is never taken.
            userAccountRequest.element = new UserAccountRequest(signInResponse!=null?signInResponse.getCrmId(): null, (String)null, 2, (DefaultConstructorMarker)null);
            // This branch does not set loading to true before the fetch, unlike the lookup branch.
            DisposableExtensionsKt.addTo(RxSingleKt.subscribeWithResponse$default(new Function0<RestResponse<String>>() {
                public final RestResponse<String> invoke() {
                    return UserAccountViewModel.this.repository.fetchUserAccount((UserAccountRequest)userAccountRequest.element);
                }
            }, (Function0)null, (Function1)(new Function1() {
                public Object invoke(Object value) {
                    this.handleSuccess((String)value);
                    return Unit.INSTANCE;
                }

                public final void handleSuccess(String it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    UserAccountViewModel.this.getAccountResponse().setValue(it);
                }
            }), (Function1)(new Function1() {
                public Object invoke(Object value) {
                    this.invoke((ApiError)value);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiError it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    UserAccountViewModel.this.getLoading().setValue(Boolean.valueOf(false));
                    UserAccountViewModel.this.getError().setValue(it.getStatus());
                }
            }), 2, null), UserAccountViewModel.this.getDisposables());
        }
    }


    public final void saveUserAccount(String userAccountResponse) {
        Intrinsics.checkParameterIsNotNull(userAccountResponse, "userAccountResponse");
        this.loading.setValue(Boolean.valueOf(true));
        // The refresh token is read into accountType. When it is null nothing is saved, but
        // loading still returns to false and signedIn still becomes true.
        String accountType = SignInManager.INSTANCE.getUserDetailsHelper().getRefreshToken();
        if(accountType != null) {
            // The fetched response string goes in as the first argument and the stored refresh
            // token as the second.
            SignInManager.INSTANCE.getUserDetailsHelper().saveTokens(userAccountResponse, accountType);
        }
        this.loading.setValue(Boolean.valueOf(false));
        this.signedIn.setValue(Boolean.valueOf(true));
    }

    public UserAccountViewModel(Application application) {
        // super runs first, so the null check on application happens only after the superclass has
        // already received it.
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.loading = new MutableLiveData();
        this.accountResponse = new MutableLiveData();
        this.error = new MutableLiveData();
        this.signedIn = new MutableLiveData();
        // Each LiveData is given an explicit null instead of being left unset, so observers are
        // called with null when they attach and must accept it.
        this.loading.setValue(null);
        this.accountResponse.setValue(null);
        this.error.setValue(null);
        this.signedIn.setValue(null);
        this.repository = new UserAccountRepository(new UserProfileImageApi());
    }
}
