/*
 * fetchDetails passes the request to SrNoDetailsRepository.fetchCaseDetails through
 * subscribeWithHandlers. loading goes true when the call starts and false on either outcome, after
 * which details receives the case or message receives the error status. repository is assigned
 * during construction through the app component and SrNoDetailsViewModelInjector.
 */
package com.welmelio.mycity.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.home.repository.SrNoDetailsRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRequest;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;

/**
 * Loads the case behind a service request number that the home search found (no sign-in needed)
 * and publishes the loading state, the case or the error message.
 */
public final class SrNoDetailsViewModel extends AndroidViewModel {
    /**
     * Null until injected; fetchDetails dereferences it inside the fetch lambda.
     */
    public SrNoDetailsRepository repository;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<MySrCaseResponse> details = new MutableLiveData<>();
    private final MutableLiveData<Message> message = new MutableLiveData<>();

    public SrNoDetailsViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectSrNoDetails(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<MySrCaseResponse> getDetails() {
        return details;
    }

    public final MutableLiveData<Message> getMessage() {
        return message;
    }

    /**
     * Every call makes its own subscription, so with overlapping calls the result that finishes
     * last decides what details and loading hold.
     */
    public final void fetchDetails(MyServiceRequestDetailsRequest request) {
        RxSingleKt.subscribeWithHandlers(
                () -> repository.fetchCaseDetails(request),
                () -> {
                    loading.setValue(true);
                    return Unit.INSTANCE;
                },
                (MySrCaseResponse response) -> {
                    loading.setValue(false);
                    details.setValue(response);
                    return Unit.INSTANCE;
                },
                (ApiError apiError) -> {
                    loading.setValue(false);
                    message.setValue(apiError.getStatus());
                    return Unit.INSTANCE;
                });
    }
}
