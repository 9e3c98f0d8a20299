/*
 * Drives sign-out for the UI: signOut runs the logout request through the injected repository and
 * reports progress, success and failure through LiveData fields that observers watch. The
 * constructor injects the repository through the application component, so the Application must be
 * a MyCityApplication or the cast throws.
 */
package com.welmelio.mycity.signout;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.home.LogOutRequest;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SignOutViewModel extends AndroidViewModel {

    /**
     * Public so the injector can assign it directly; it stays null until injection runs.
     */
    @Inject
    public SignOutDataRepository signOutDataRepository;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private MutableLiveData<Boolean> signedOut = new MutableLiveData<>();

    /**
     * Set on success to the logout response.
     */
    private MutableLiveData<LogOutResponse> response = new MutableLiveData<>();

    private MutableLiveData<Message> errorMessage = new MutableLiveData<>();

    public SignOutViewModel(Application application) {
        super(application);
        // Each field starts with an explicit null, so observers receive null before any sign-out
        // attempt instead of nothing.
        loading.setValue(null);
        signedOut.setValue(null);
        response.setValue(null);
        errorMessage.setValue(null);

        ((MyCityApplication) application).getAppComponent().injectSignOut(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSignedOut() {
        return signedOut;
    }

    public final MutableLiveData<Message> getErrorMessage() {
        return errorMessage;
    }

    public final SignOutDataRepository getSignOutDataRepository() {
        return signOutDataRepository;
    }

    public final void signOut(final LogOutRequest logOutRequest) {
        // setValue delivers synchronously and must be called on the main thread, so signOut is
        // expected to run there.
        loading.setValue(true);

        // Only wraps the call; the handler helper runs it, so no network work happens on this
        // line.
        Function0<LogOutResponse> signOutCall = () -> getSignOutDataRepository().logOut(logOutRequest);

        // On success loading is cleared before signedOut becomes true, so an observer of signedOut
        // already sees loading as false.
        Function1<LogOutResponse, Unit> onSignOutSuccess = it -> {
            getLoading().setValue(false);
            getSignedOut().setValue(true);
            response.setValue(it);
            return Unit.INSTANCE;
        };

        // On failure the error status is published before signedOut becomes false, so observers
        // reacting to false can read the message.
        Function1<ApiError, Unit> onSignOutError = it -> {
            getLoading().setValue(false);
            getErrorMessage().setValue(it.getStatus());
            getSignedOut().setValue(false);
            return Unit.INSTANCE;
        };

        // The trailing mask and marker leave the second argument at its default value
        RxSingleKt.subscribeWithHandlers$default(signOutCall, null, onSignOutSuccess, onSignOutError, 2, null);
    }
}
