/*
 * Runs the notification settings update and reports its progress through three LiveData values.
 * submitSettings sets loading to true, then hands a request action, a success handler and an error
 * handler to subscribeWithHandlers. The action calls the injected repository. The success handler
 * clears loading and posts success true. The error handler clears loading, posts the error Message
 * and posts success false. The repository is set during construction through the application
 * component, and getRepository throws until then.
 */
package com.welmelio.mycity.notificationsettings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationSettingsViewModel extends AndroidViewModel {
    /**
     * All three start as null, which the fragment's observers ignore, so nothing shows before the
     * first submit.
     */
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Message> errorMessage;
    private MutableLiveData<Boolean> success;
    // Set through the application component
    public NotificationSettingsRepository repository;

    /**
     * The application must be a MyCityApplication, since the cast below throws for any other
     * Application.
     */
    public NotificationSettingsViewModel(Application application) {
        super(application);

        loading = new MutableLiveData<>();
        success = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();

        loading.setValue(null);
        success.setValue(null);
        errorMessage.setValue(null);

        ((MyCityApplication) application).getAppComponent().injectNotificationSettings(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSuccess() {
        return success;
    }

    public final MutableLiveData<Message> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Throws an uninitialized-property exception while the field is null, so a missing repository
     * shows up on first use.
     */
    public final NotificationSettingsRepository getRepository() {
        NotificationSettingsRepository notificationSettingsRepository = repository;
        if (notificationSettingsRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationSettingsRepository");
            throw null;
        }
        return notificationSettingsRepository;
    }

    public final void submitSettings(NotificationSettingsRequest notificationSettingsRequest) {
        Intrinsics.checkParameterIsNotNull(notificationSettingsRequest, "notificationSettingsRequest");
        // Set before the request starts so the fragment shows its progress bar. LiveData's
        // setValue must be called on the main thread.
        loading.setValue(true);

        final class RequestAction extends Lambda<NotificationSettingsResponse> implements kotlin.jvm.functions.Function0<NotificationSettingsResponse> {
            @Override
            public final NotificationSettingsResponse invoke() {
                // Invoked through subscribeWithHandlers. The repository call returns the response
                // directly.
                return getRepository().updateSettings(notificationSettingsRequest);
            }

            RequestAction() {
                super(0);
            }
        }

        final class SuccessHandler extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object object) {
                handleSuccess((NotificationSettingsResponse) object);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleSuccess(NotificationSettingsResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Loading is cleared before success is posted, so the progress bar is hidden by
                // the time the fragment's success dialog appears.
                getLoading().setValue(false);
                getSuccess().setValue(true);
            }

            SuccessHandler() {
                super(1);
            }
        }

        final class ErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object object) {
                invoke((ApiError) object);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(ApiError error) {
                Intrinsics.checkParameterIsNotNull(error, "it");
                getLoading().setValue(false);
                // The error's status Message feeds the fragment's error dialog. The success false
                // that follows is ignored by the fragment, which reacts only to true.
                getErrorMessage().setValue(error.getStatus());
                getSuccess().setValue(false);
            }

            ErrorHandler() {
                super(1);
            }
        }

        RxSingleKt.subscribeWithHandlers$default(new RequestAction(), null,
                new SuccessHandler(), new ErrorHandler(), 2, null);
    }
}
