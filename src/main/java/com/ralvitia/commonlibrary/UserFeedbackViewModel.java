package com.ralvitia.commonlibrary;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralvitia.commonlibrary.rating.RatingRequest;
import com.ralvitia.commonlibrary.rating.RatingResponse;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The three LiveData flags report progress. loading is true while a request is in flight.
 * submitted turns true on success, and error turns true on failure.
 */
public final class UserFeedbackViewModel extends DisposableViewModel {




    public final void sendFeedback(RatingRequest userFeedbackRequest, String talritiaUrl) {
        Intrinsics.checkNotNullParameter(userFeedbackRequest, "userFeedbackRequest");


        Intrinsics.checkNotNullParameter(talritiaUrl, "talritiaUrl");
        MutableLiveData loadingData = this.loading;
        // loading goes true before the request starts, so observers see it even if the call
        // fails at once.
        Boolean loadingValue = true;
        loadingData.setValue(loadingValue);
        class SendFeedbackRequest extends Lambda<RatingResponse> implements Function0<RatingResponse> {
            SendFeedbackRequest() {
                super(0);
            }

            @Override
            public final RatingResponse invoke() {
                UserFeedbackRepository repository = service;
                // If service is null, this yields null instead of calling the repository.
                RatingResponse response = repository != null ? repository.sendFeedback(userFeedbackRequest, talritiaUrl) : null;
                return response;
            }



        }

        class SuccessHandler extends Lambda<Unit> implements Function1<RatingResponse, Unit> {
            SuccessHandler() {
                super(1);
            }

            @Override
            public final Unit invoke(RatingResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Success clears loading and sets submitted to true.
                getLoading().setValue(false);
                getSubmitted().setValue(true);
                return Unit.INSTANCE;
            }



        }

        class ErrorHandler extends Lambda<Unit> implements Function1<ApiError, Unit> {
            ErrorHandler() {
                super(1);
            }

            @Override
            public final Unit invoke(ApiError it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // error is set before loading is cleared, so an observer reacting to loading
                // going false already sees the error. This class does not set error back to false.
                getError().setValue(true);
                getLoading().setValue(false);
                return Unit.INSTANCE;
            }



        }

        // mask 2: the second handler is left to its default
        RxSingleKt.subscribeWithHandlers$default(new SendFeedbackRequest(), null, new SuccessHandler(), new ErrorHandler(), 2, (Object)null);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getError() {
        return this.error;
    }

    public final MutableLiveData<Boolean> getSubmitted() {
        return this.submitted;
    }

    public UserFeedbackViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // error gets no initial value, so its observers receive nothing until the first failure.
        this.loading = new MutableLiveData();
        this.error = new MutableLiveData();
        this.submitted = new MutableLiveData();
        // setValue must run on the main thread, so this ViewModel has to be constructed there, and
        // the handlers above rely on being called back there as well.
        this.loading.setValue(false);
        this.submitted.setValue(false);
        this.service = new UserFeedbackRepository(new UserFeedbackRemoteDataSource());
    }


    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> error;
    private final MutableLiveData<Boolean> submitted;
    private UserFeedbackRepository service;
}
