/*
 * Registers a user and their devices for push messages without exposing any result to observers.
 * registerUser wraps the repository call in a Function0 and hands it to the Rx helper; the success
 * and failure loggers only write to the log.
 */
package com.ralvitia.commonlibrary.account.registration;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralvitia.commonlibrary.DisposableViewModel;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceUserRegistrationViewModel extends DisposableViewModel {
    /**
     * Each view model owns a new repository and data source chain; nothing is shared between
     * instances.
     */
    private DeviceUserRegistrationRepository repository = new DeviceUserRegistrationRepository(new DeviceUserRegistrationRemoteDataSource());

    static {
        new Companion((DefaultConstructorMarker)null);
    }

    public final DeviceUserRegistrationRepository getRepository() {
        return this.repository;
    }

    public final void registerUser(final UserRegistrationRequest userRegistrationRequest) {
        Intrinsics.checkNotNullParameter(userRegistrationRequest, "userRegistrationRequest");
        // A Lambda of arity 0 that captures the request, so the repository call runs only when the
        // Rx helper invokes it.
        final class RegisterUserCall extends Lambda<UserRegistrationResponse> implements Function0<UserRegistrationResponse> {
            @Override
            public final UserRegistrationResponse invoke() {
                return getRepository().registerUser(userRegistrationRequest);
            }

            RegisterUserCall() {
                super(0);
            }
        }

        // The $default variant fills in defaulted parameters. Mask 2 marks the second parameter,
        // so the null start callback is replaced by its default, while both loggers are used as
        // given.
        RxSingleKt.subscribeWithHandlers$default(new RegisterUserCall(), (Function0)null, (Function1)UserRegistrationSuccessLogger.INSTANCE, (Function1)UserRegistrationFailureLogger.INSTANCE, 2, (Object)null);
    }

    public DeviceUserRegistrationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        new MutableLiveData<>();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
