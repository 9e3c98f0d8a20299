/*
 * Keeps the directory screen's state in five LiveData streams and starts fetches through the
 * injected repository. A first load drives loading, response and error. A load-more drives
 * loadingMore and loadMoreError but writes into the same response stream, so each result replaces
 * the previous response instead of being appended.
 */
package com.welmelio.mycity.srdirectory;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SrDirectoryViewModel extends AndroidViewModel {

    @Inject
    public SrDirectoryRepository srDirectoryRepository;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<SrDirectoryResponse> response = new MutableLiveData<>();
    private MutableLiveData<Message> error = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingMore = new MutableLiveData<>();
    private MutableLiveData<Message> loadMoreError = new MutableLiveData<>();

    /**
     * Requires the Application to be a MyCityApplication, since the cast before injection throws
     * ClassCastException otherwise.
     */
    public SrDirectoryViewModel(Application application) {
        super(application);
        // Setting null marks each stream as holding a value, so an observer attached before any
        // load gets an initial null callback instead of none; setValue also requires the main
        // thread, so construction must happen there.
        loading.setValue(null);
        response.setValue(null);
        error.setValue(null);
        loadingMore.setValue(null);
        loadMoreError.setValue(null);
        ((MyCityApplication) application).getAppComponent().injectSrDirectory(this);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<SrDirectoryResponse> getResponse() {
        return response;
    }

    public MutableLiveData<Message> getError() {
        return error;
    }

    public MutableLiveData<Boolean> getLoadingMore() {
        return loadingMore;
    }

    public MutableLiveData<Message> getLoadMoreError() {
        return loadMoreError;
    }

    public SrDirectoryRepository getSrDirectoryRepository() {
        return srDirectoryRepository;
    }

    // Fetches the directory in the background and reports the result through loading, response and error.
    public void loadSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        // Set before the subscription so observers show progress at once; the success and error
        // handlers below both reset it to false.
        loading.setValue(true);
        Function0<SrDirectoryResponse> fetchFactValues = new Function0<SrDirectoryResponse>() {
            @Override
            public SrDirectoryResponse invoke() {
                return getSrDirectoryRepository().fetchSrDirectory(srDirectoryRequest);
            }
        };
        RxSingleKt.subscribeWithHandlers(fetchFactValues, NoOpAction.INSTANCE,
                new Function1<SrDirectoryResponse, Unit>() {
                    @Override
                    public Unit invoke(SrDirectoryResponse factValuesResponse) {
                        loading.setValue(false);
                        response.setValue(factValuesResponse);
                        return Unit.INSTANCE;
                    }
                }, new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError status) {
                        loading.setValue(false);
                        // Observers receive the Message returned by getStatus, not the ApiError
                        // itself.
                        error.setValue(status.getStatus());
                        return Unit.INSTANCE;
                    }
                });
    }

    // Same as loadSrDirectory, but reports progress and failure through loadingMore and loadMoreError.
    public void loadMoreSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        loadingMore.setValue(true);
        Function0<SrDirectoryResponse> fetchFactValues = new Function0<SrDirectoryResponse>() {
            @Override
            public SrDirectoryResponse invoke() {
                return getSrDirectoryRepository().fetchSrDirectory(srDirectoryRequest);
            }
        };
        RxSingleKt.subscribeWithHandlers(fetchFactValues, NoOpLoadMoreAction.INSTANCE,
                new Function1<SrDirectoryResponse, Unit>() {
                    @Override
                    public Unit invoke(SrDirectoryResponse factValuesResponse) {
                        // postValue queues the update for the main thread while setValue on the
                        // next line delivers at once, so observers can see the new response before
                        // loadingMore turns false.
                        loadingMore.postValue(false);
                        response.setValue(factValuesResponse);
                        return Unit.INSTANCE;
                    }
                }, new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError status) {
                        loadingMore.postValue(false);
                        // Failures go to loadMoreError, leaving error and the previous response
                        // unchanged.
                        loadMoreError.setValue(status.getStatus());
                        return Unit.INSTANCE;
                    }
                });
    }

}
