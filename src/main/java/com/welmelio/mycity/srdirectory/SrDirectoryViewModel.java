package com.welmelio.mycity.srdirectory;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds directory state. The first load and load-more each have their own progress and error
 * holders, but they share response.
 */
public final class SrDirectoryViewModel extends AndroidViewModel {

    @Inject
    public SrDirectoryRepository srDirectoryRepository;

    private u<Boolean> loading = new u<>();
    private u<SrDirectoryResponse> response = new u<>();
    private u<Message> error = new u<>();
    private u<Boolean> loadingMore = new u<>();
    private u<Message> loadMoreError = new u<>();

    public SrDirectoryViewModel(Application application) {
        super(application);
        loading.b(null);
        response.b(null);
        error.b(null);
        loadingMore.b(null);
        loadMoreError.b(null);
        ((MyCityApplication) application).getAppComponent().inject(this);
    }

    public u<Boolean> getLoading() {
        return loading;
    }

    public u<SrDirectoryResponse> getResponse() {
        return response;
    }

    public u<Message> getError() {
        return error;
    }

    public u<Boolean> getLoadingMore() {
        return loadingMore;
    }

    public u<Message> getLoadMoreError() {
        return loadMoreError;
    }

    /**
     * The fetch functions read the repository through this getter when they run, not when they are
     * created.
     */
    public SrDirectoryRepository getSrDirectoryRepository() {
        return srDirectoryRepository;
    }

    // Fetches the directory in the background and reports the result through loading, response and error.
    public void loadSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        // loading gets true before the fetch is handed off. Both handlers pass false to it, so it
        // is cleared on success and on failure.
        loading.b(true);
        Function0<SrDirectoryResponse> fetchFactValues = new Function0<SrDirectoryResponse>() {
            @Override
            public SrDirectoryResponse invoke() {
                return getSrDirectoryRepository().fetchSrDirectory(srDirectoryRequest);
            }
        };
        // The second argument is a no-op handler. The error handler forwards only the status
        // Message, not the ApiError itself.
        RxSingleKt.subscribeWithHandlers(fetchFactValues, NoOpAction.INSTANCE,
                new Function1<SrDirectoryResponse, Unit>() {
                    @Override
                    public Unit invoke(SrDirectoryResponse factValuesResponse) {
                        loading.b(false);
                        response.b(factValuesResponse);
                        return Unit.INSTANCE;
                    }
                }, new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError status) {
                        loading.b(false);
                        error.b(status.getStatus());
                        return Unit.INSTANCE;
                    }
                });
    }

    // Same as loadSrDirectory, but reports progress and failure through loadingMore and loadMoreError.
    public void loadMoreSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        // Uses loadingMore and loadMoreError so that a failed next page leaves the first load's
        // loading and error state untouched.
        loadingMore.b(true);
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
                        loadingMore.a(false);
                        // Results go to the same response holder as the first load, so observers
                        // of response receive both kinds and must tell them apart.
                        response.b(factValuesResponse);
                        return Unit.INSTANCE;
                    }
                }, new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError status) {
                        loadingMore.a(false);
                        loadMoreError.b(status.getStatus());
                        return Unit.INSTANCE;
                    }
                });
    }

}
