/*
 * loadSearchCount runs repository.fetchSearchCount through subscribeWithHandlers and reports
 * progress through three LiveData. loading goes true at the start and false on either outcome,
 * after which result or error receives the value. repository is filled during construction via the
 * app component and SearchCountViewModelInjector.
 */
package com.welmelio.mycity.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.home.model.HomeSearchCountRequest;
import com.welmelio.mycity.home.model.HomeSearchCountResponse;
import com.welmelio.mycity.home.repository.SearchRepository;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;

/**
 * Home search box: asks the server how many hits each kind has for the entered word and
 * publishes the loading state, the counts or the error message.
 */
public final class SearchCountViewModel extends AndroidViewModel {
    /**
     * Null until injected; the fetch lambda dereferences it on each loadSearchCount call.
     */
    public SearchRepository repository;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<HomeSearchCountResponse> result = new MutableLiveData<>();
    private final MutableLiveData<Message> error = new MutableLiveData<>();

    public SearchCountViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectSearchCount(this);
    }

    /**
     * Exposed as MutableLiveData, so observers can also write these values.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<HomeSearchCountResponse> getResult() {
        return result;
    }

    public final MutableLiveData<Message> getError() {
        return error;
    }

    public final void loadSearchCount(HomeSearchCountRequest request) {
        RxSingleKt.subscribeWithHandlers(
                () -> repository.fetchSearchCount(request),
                () -> {
                    loading.setValue(true);
                    return Unit.INSTANCE;
                },
                (HomeSearchCountResponse response) -> {
                    loading.setValue(false);
                    result.setValue(response);
                    return Unit.INSTANCE;
                },
                (ApiError apiError) -> {
                    loading.setValue(false);
                    error.setValue(apiError.getStatus());
                    return Unit.INSTANCE;
                });
    }
}
