package com.ralvitia.commonlibrary.account.verification;

import android.app.Application;

import androidx.lifecycle.a;
import androidx.lifecycle.u;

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

public final class ResendVerificationEmailViewModel extends a {
    private u<Boolean> loading = new u<>();
    private u<RestResponse<ResendVerificationEmailResponse>> response = new u<>();
    private u<Message> message = new u<>();
    private ResendVerificationEmailRepository repository;

    public final u<Boolean> getLoading() {
        return this.loading;
    }

    public final u<RestResponse<ResendVerificationEmailResponse>> getResponse() {
        return this.response;
    }

    public final u<Message> getMessage() {
        return this.message;
    }

    public final ResendVerificationEmailRepository getRepository() {
        return this.repository;
    }

    public final void resendVerificationEmail(final ResendVerificationEmailRequest resendVerificationEmailRequest) {
        Intrinsics.checkNotNullParameter(resendVerificationEmailRequest, "resendVerificationEmailRequest");
        this.loading.b(true);
        final class ResendRequestCall extends Lambda implements Function0<ResendVerificationEmailResponse> {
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
                ResendVerificationEmailViewModel.this.getLoading().b(false);
                ResendVerificationEmailViewModel.this.getResponse().b(new RestResponse((Object)it, (String)null, 2, (DefaultConstructorMarker)null));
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
                ResendVerificationEmailViewModel.this.getLoading().b(false);
                ResendVerificationEmailViewModel.this.getMessage().b(it.getStatus());
            }


            ResendFailureHandler() {
                super(1);
            }
        }

        RxSingleKt.subscribeWithHandlers(new ResendRequestCall(), (Function0)NoOpStartCallback.INSTANCE, (Function1)(new ResendSuccessHandler()), (Function1)(new ResendFailureHandler()));
    }

    public ResendVerificationEmailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.loading.b(false);
        this.response.b(null);
        this.message.b(null);
        this.repository = new ResendVerificationEmailRepository(new ResendVerificationEmailRemoteDataSource());
    }
}
