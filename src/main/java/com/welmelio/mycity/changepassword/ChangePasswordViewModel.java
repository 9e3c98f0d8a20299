/*
 * Runs one change-password call through RxSingleKt.subscribeWithHandlers and reports its progress
 * through three LiveData fields. loading is set true before the call, and each outcome sets it
 * back to false. On success passwordChanged becomes true; on failure errorMessage takes the
 * error's status and passwordChanged becomes false. changePassword relies on the repository that
 * the constructor injects.
 */
package com.welmelio.mycity.changepassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends a change-password request and exposes loading, passwordChanged and errorMessage for
 * ChangePasswordFragment. The repository is set by the app component.
 */
public final class ChangePasswordViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();
    private final MutableLiveData<Message> errorMessage = new MutableLiveData<>();
    public ChangePasswordRepository changePasswordDataRepository;

    public ChangePasswordViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectChangePassword(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getPasswordChanged() {
        return passwordChanged;
    }

    public final MutableLiveData<Message> getErrorMessage() {
        return errorMessage;
    }

    public final void changePassword(final ChangePasswordRequest changePasswordRequest) {
        loading.setValue(true);
        // Mask 2 marks the second argument, beforeStart, as omitted, so the null passed in its
        // place is replaced by its do-nothing default.
        RxSingleKt.subscribeWithHandlers$default(new Function0<ChangePasswordResponse>() {
            @Override
            public ChangePasswordResponse invoke() {
                return changePasswordDataRepository.changePassword(changePasswordRequest);
            }
        }, null, new Function1<ChangePasswordResponse, Unit>() {
            @Override
            public Unit invoke(ChangePasswordResponse it) {
                loading.setValue(false);
                passwordChanged.setValue(true);
                return Unit.INSTANCE;
            }
        }, new Function1<ApiError, Unit>() {
            @Override
            public Unit invoke(ApiError it) {
                loading.setValue(false);
                // The error is set before passwordChanged turns false, so an observer reacting to
                // that false value can already read the message.
                errorMessage.setValue(it.getStatus());
                passwordChanged.setValue(false);
                return Unit.INSTANCE;
            }
        }, 2, null);
    }
}
