/*
 * Drives the resend-verification-email state. resendVerificationEmail sets loading, wraps the
 * repository call as a Function0 and subscribes it through the Rx helper with a no-op start
 * callback. The success handler publishes the response, the failure handler publishes the error
 * status as a message, and both clear loading. Observers read the three LiveData fields through
 * their getters.
 */
package com.ralvitia.commonlibrary.account.verification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResendVerificationEmailViewModel extends AndroidViewModel {
    /**
     * True from the start of a request until either handler runs, and false otherwise.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds the last success, wrapped as a RestResponse; failures leave it unchanged.
     */
    private MutableLiveData<RestResponse<ResendVerificationEmailResponse>> response = new MutableLiveData<>();
    /**
     * Receives the ApiError status on failure; a later success does not clear an earlier message.
     */
    private MutableLiveData<Message> message = new MutableLiveData<>();
    private ResendVerificationEmailRepository repository;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<RestResponse<ResendVerificationEmailResponse>> getResponse() {
        return this.response;
    }

    public final MutableLiveData<Message> getMessage() {
        return this.message;
    }

    public final ResendVerificationEmailRepository getRepository() {
        return this.repository;
    }

    public final void resendVerificationEmail(final ResendVerificationEmailRequest resendVerificationEmailRequest) {
        Intrinsics.checkNotNullParameter(resendVerificationEmailRequest, "resendVerificationEmailRequest");
        // Set before subscribing; only the handlers reset it, so a request that never reports back
        // leaves loading true.
        this.loading.setValue(true);
        final class ResendRequestCall extends Lambda<ResendVerificationEmailResponse> implements Function0<ResendVerificationEmailResponse> {
            @Override
            public final ResendVerificationEmailResponse invoke() {
                return getRepository().resendVerificationEmail(resendVerificationEmailRequest);
            }

            ResendRequestCall() {
                super(0);
            }
        }

        final class ResendSuccessHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object result) {
                handleSuccess((ResendVerificationEmailResponse)result);
                return Unit.INSTANCE;
            }
            public final void handleSuccess(ResendVerificationEmailResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // LiveData.setValue must run on the main thread, so these handlers must be
                // delivered there.
                ResendVerificationEmailViewModel.this.getLoading().setValue(false);
                // Wraps the parsed response in a RestResponse whose second argument is null.
                ResendVerificationEmailViewModel.this.getResponse().setValue(new RestResponse(it, null));
            }

            ResendSuccessHandler() {
                super(1);
            }
        }

        final class ResendFailureHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object error) {
                this.invoke((ApiError)error);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ResendVerificationEmailViewModel.this.getLoading().setValue(false);
                // Only the error's status reaches observers, as a Message; response keeps its
                // previous value.
                ResendVerificationEmailViewModel.this.getMessage().setValue(it.getStatus());
            }


            ResendFailureHandler() {
                super(1);
            }
        }

        // All four arguments are passed here, so unlike the registration view model no defaults
        // apply.
        RxSingleKt.subscribeWithHandlers(new ResendRequestCall(), (Function0)NoOpStartCallback.INSTANCE, (Function1)(new ResendSuccessHandler()), (Function1)(new ResendFailureHandler()));
    }

    public ResendVerificationEmailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Starts with loading false and no response or message, so observers see an idle state
        // before any request.
        this.loading.setValue(false);
        this.response.setValue(null);
        this.message.setValue(null);
        // Each view model instance builds its own repository and data source.
        this.repository = new ResendVerificationEmailRepository(new ResendVerificationEmailRemoteDataSource());
    }
}
