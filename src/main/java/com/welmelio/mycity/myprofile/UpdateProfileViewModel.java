/*
 * Drives a profile update for the UI. updateProfile raises the loading flag, then hands a deferred
 * call through the repository to the Rx helper, with one handler for a reply and one for an
 * ApiError. The handlers lower loading and publish either success true, or the error status
 * followed by success false, all through LiveData that views observe. The repository must be set
 * before updateProfile runs, and the constructor requests that injection from the application's
 * component.
 */
package com.welmelio.mycity.myprofile;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateProfileViewModel extends AndroidViewModel {
    /**
     * Public so that UserProfileInjector can assign it. It stays null until then.
     */
    public UserProfileRepository userProfileRepository;
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Boolean> success = new MutableLiveData<>();
    private MutableLiveData<Message> error = new MutableLiveData<>();

    public UpdateProfileViewModel(Application application) {
        super(application);
        // Throws on a null application. The cast below also requires the application to be a
        // MyCityApplication.
        Intrinsics.checkParameterIsNotNull(application, "application");
        // All three start null, so observers can tell that no update has been tried yet, as
        // opposed to one that finished with false.
        this.loading.setValue(null);
        this.success.setValue(null);
        this.error.setValue(null);
        ((MyCityApplication) application).getAppComponent().injectMyProfile(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getSuccess() {
        return this.success;
    }

    public final MutableLiveData<Message> getError() {
        return this.error;
    }

    public final UserProfileRepository getUserProfileRepository() {
        UserProfileRepository repository = this.userProfileRepository;
        if (repository != null) {
            return repository;
        }
        // An unset repository throws UninitializedPropertyAccessException here, so the throw null
        // after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("userProfileRepository");
        throw null;
    }

    public final void updateProfile(final ProfileUpdateRequest profileUpdateRequest) {
        Intrinsics.checkParameterIsNotNull(profileUpdateRequest, "updateUserAccountRequest");
        // Loading is raised before the call starts, so the view can show progress at once.
        this.loading.setValue(Boolean.valueOf(true));

        // Performs the profile update request
        final class UpdateCall extends Lambda<ProfileUpdateResponse> implements Function0<ProfileUpdateResponse> {
            @Override
            public final ProfileUpdateResponse invoke() {
                // Runs only when the Rx helper invokes it, not when UpdateCall is created.
                return UpdateProfileViewModel.this.getUserProfileRepository().updateProfile(profileUpdateRequest);
            }

            UpdateCall() {
                super(0);
            }
        }

        // Ends loading and reports success
        final class SuccessHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ProfileUpdateResponse) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ProfileUpdateResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // setValue must run on the main thread, so both handlers rely on the helper
                // delivering results there.
                UpdateProfileViewModel.this.getLoading().setValue(Boolean.valueOf(false));
                UpdateProfileViewModel.this.getSuccess().setValue(Boolean.valueOf(true));
            }

            SuccessHandler() {
                super(1);
            }
        }

        // Ends loading, publishes the error status and reports failure
        final class ErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                MutableLiveData<Boolean> loadingData = UpdateProfileViewModel.this.getLoading();
                Boolean failed = false;
                loadingData.setValue(failed);
                // The error is posted before success turns false, so an observer reacting to the
                // false flag finds the status already set.
                UpdateProfileViewModel.this.getError().setValue(it.getStatus());
                UpdateProfileViewModel.this.getSuccess().setValue(failed);
            }

            ErrorHandler() {
                super(1);
            }
        }

        // Mask 2 marks the second argument, passed as null, to take the helper's default.
        RxSingleKt.subscribeWithHandlers$default(new UpdateCall(), null, new SuccessHandler(), new ErrorHandler(), 2, null);
    }
}
