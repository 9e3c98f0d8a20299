package com.welmelio.mycity.notificationsettings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import k.a0.d.k_2;
import k.a0.d.l_2;

/**
 * Exposes loading, success and error holders for the settings request. The repository field must
 * be set before submitSettings runs.
 */
public final class NotificationSettingsViewModel extends AndroidViewModel {
    private u<Boolean> loading;
    private u<Message> errorMessage;
    private u<Boolean> success;
    // Set through the application component
    public NotificationSettingsRepository repository;

    public NotificationSettingsViewModel(Application application) {
        super(application);

        loading = new u<>();
        success = new u<>();
        errorMessage = new u<>();

        // All three holders start with null, which the fragment's observers ignore.
        loading.b(null);
        success.b(null);
        errorMessage.b(null);

        ((MyCityApplication) application).getAppComponent().inject(this);
    }

    public final u<Boolean> getLoading() {
        return loading;
    }

    public final u<Boolean> getSuccess() {
        return success;
    }

    public final u<Message> getErrorMessage() {
        return errorMessage;
    }

    public final NotificationSettingsRepository getRepository() {
        NotificationSettingsRepository notificationSettingsRepository = repository;
        if (notificationSettingsRepository == null) {
            // Never returns null: an unset repository ends in an exception.
            k_2.c("notificationSettingsRepository");
            throw null;
        }
        return notificationSettingsRepository;
    }

    public final void submitSettings(NotificationSettingsRequest notificationSettingsRequest) {
        k_2.b(notificationSettingsRequest, "notificationSettingsRequest");
        // Loading receives true before the request action is created and subscribed.
        loading.b(true);

        final class RequestAction extends l_2<NotificationSettingsResponse> implements k.a0.c.a<NotificationSettingsResponse> {
            @Override
            public final NotificationSettingsResponse invoke() {
                return getRepository().updateSettings(notificationSettingsRequest);
            }

            RequestAction() {
                super(0);
            }
        }

        final class SuccessHandler extends l_2 implements k.a0.c.l_2 {
            @Override
            public Object invoke(Object object) {
                handleSuccess((NotificationSettingsResponse) object);
                return k.u.a;
            }

            public final void handleSuccess(NotificationSettingsResponse it) {
                k_2.b(it, "it");
                // False goes to loading before true goes to success, so the progress bar is hidden
                // before the success dialog opens.
                getLoading().b(false);
                getSuccess().b(true);
            }

            SuccessHandler() {
                super(1);
            }
        }

        final class ErrorHandler extends l_2 implements k.a0.c.l_2 {
            @Override
            public Object invoke(Object object) {
                invoke((ApiError) object);
                return k.u.a;
            }

            public final void invoke(ApiError error) {
                k_2.b(error, "it");
                // On failure, loading receives false, then the status message goes to the error
                // holder, then success receives false, which the fragment ignores.
                getLoading().b(false);
                getErrorMessage().b(error.getStatus());
                getSuccess().b(false);
            }

            ErrorHandler() {
                super(1);
            }
        }

        RxSingleKt.subscribeWithHandlers(new RequestAction(), null,
                new SuccessHandler(), new ErrorHandler(), 2, null);
    }
}
