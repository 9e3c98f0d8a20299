/*
 * Loads service requests page by page and exposes three groups of LiveData. The first load and the
 * pull refresh both restart at page 1 and publish to serviceRequestResponse, while loadNextPage
 * publishes the following page to loadMoreResponse. All three share pageNumber, pageSize and
 * totalRecords, and each success stores the server's total so that hasMorePages can stop paging.
 * The repository must be injected before any fetch. A first load or refresh must also succeed
 * before loadNextPage does anything, because totalRecords starts at 0.
 */
package com.welmelio.mycity.myservicerequest;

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

public final class MyServiceRequestViewModel extends AndroidViewModel {

    /**
     * Public so that MyServiceRequestViewModelInjector can set it; it is null until injected, and
     * each FetchRequest reads it through getMyServiceRequestRepository.
     */
    public MyServiceRequestRepository myServiceRequestRepository;

    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private MutableLiveData<MyServiceRequestResponse> serviceRequestResponse = new MutableLiveData<>();
    private MutableLiveData<Message> errorMessage = new MutableLiveData<>();

    private MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();
    private MutableLiveData<Message> refreshErrorMessage = new MutableLiveData<>();

    private MutableLiveData<Boolean> isLoadingMore = new MutableLiveData<>();
    private MutableLiveData<MyServiceRequestResponse> loadMoreResponse = new MutableLiveData<>();
    private MutableLiveData<Message> loadMoreErrorMessage = new MutableLiveData<>();

    /**
     * Stays 0 until a response arrives, so hasMorePages is false before the first successful load.
     */
    private int totalRecords;
    private int pageSize;
    private int pageNumber;


    /**
     * Returns to page 1 with 25 results per page; both full loads call this, so a refresh discards
     * the paging reached so far.
     */
    private void resetPagination() {
        pageSize = 25;
        pageNumber = 1;
    }

    /**
     * True while the pages fetched so far hold fewer records than the total: with 60 records, page
     * 1 gives 25 < 60 and page 2 gives 50 < 60, but page 3 gives 75 < 60, which is false.
     */
    private boolean hasMorePages() {
        return pageNumber * pageSize < totalRecords;
    }

    public MyServiceRequestViewModel(Application application) {
        super(application);

        resetPagination();

        // Giving each LiveData a null value, rather than none, means observers receive null at
        // once; setValue requires the main thread.
        isLoading.setValue(null);
        serviceRequestResponse.setValue(null);
        errorMessage.setValue(null);

        isRefreshing.setValue(null);
        refreshErrorMessage.setValue(null);

        isLoadingMore.setValue(null);
        loadMoreResponse.setValue(null);
        loadMoreErrorMessage.setValue(null);

        ((MyCityApplication)application).getAppComponent().injectMyServiceRequest(this);

    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public MutableLiveData<MyServiceRequestResponse> getServiceRequestResponse() {
        return serviceRequestResponse;
    }

    public MutableLiveData<Message> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getIsRefreshing() {
        return isRefreshing;
    }

    public MutableLiveData<Message> getRefreshErrorMessage() {
        return refreshErrorMessage;
    }

    public MutableLiveData<Boolean> getIsLoadingMore() {
        return isLoadingMore;
    }

    public MutableLiveData<MyServiceRequestResponse> getLoadMoreResponse() {
        return loadMoreResponse;
    }

    public MutableLiveData<Message> getLoadMoreErrorMessage() {
        return loadMoreErrorMessage;
    }

    public void fetchRequests(final MyServiceRequestRequest myServiceRequest) {
        resetPagination();

        // The caller's request object is changed in place and that same instance is sent, so after
        // this call it carries page 1 and size 25.
        myServiceRequest.setPageNumber(pageNumber);
        myServiceRequest.setPageSize(pageSize);
        isLoading.setValue(true);

        class FetchRequest implements Function0<MyServiceRequestResponse> {
            @Override
            public MyServiceRequestResponse invoke() {
                return getMyServiceRequestRepository().fetchMyServiceRequests(myServiceRequest);
            }
        }

        class OnSuccess implements Function1<MyServiceRequestResponse, Unit> {
            @Override
            public Unit invoke(MyServiceRequestResponse it) {
                isLoading.setValue(false);
                // A missing total becomes 0, which makes hasMorePages false until another response
                // supplies one.
                totalRecords = it.getTotalRecords() != null ? it.getTotalRecords() : 0;
                serviceRequestResponse.setValue(it);
                return Unit.INSTANCE;
            }
        }

        class OnError implements Function1<ApiError, Unit> {
            @Override
            public Unit invoke(ApiError it) {
                isLoading.setValue(false);
                errorMessage.setValue(it.getStatus());
                return Unit.INSTANCE;
            }
        }

        // Runs FetchRequest through the Rx helper and routes the result to OnSuccess or OnError;
        // the second handler is passed as null here, while refreshRequests passes NoOpAction.
        RxSingleKt.subscribeWithHandlers$default(new FetchRequest(), null, new OnSuccess(), new OnError(), 2, null);
    }

    public void refreshRequests(final MyServiceRequestRequest myServiceRequest) {
        resetPagination();

        myServiceRequest.setPageNumber(pageNumber);
        myServiceRequest.setPageSize(pageSize);

        class FetchRequest implements Function0<MyServiceRequestResponse> {
            @Override
            public MyServiceRequestResponse invoke() {
                return getMyServiceRequestRepository().fetchMyServiceRequests(myServiceRequest);
            }
        }

        class OnSuccess implements Function1<MyServiceRequestResponse, Unit> {
            @Override
            public Unit invoke(MyServiceRequestResponse it) {
                // postValue delivers false later on the main thread, whereas the setValue below is
                // immediate, so observers see the new response before isRefreshing turns false.
                isRefreshing.postValue(false);
                totalRecords = it.getTotalRecords() != null ? it.getTotalRecords() : 0;
                serviceRequestResponse.setValue(it);
                return Unit.INSTANCE;
            }
        }

        class OnError implements Function1<ApiError, Unit> {
            @Override
            public Unit invoke(ApiError it) {
                isRefreshing.postValue(false);
                // Refresh errors go to refreshErrorMessage, leaving errorMessage for first-load
                // failures.
                refreshErrorMessage.setValue(it.getStatus());
                return Unit.INSTANCE;
            }
        }

        RxSingleKt.subscribeWithHandlers(new FetchRequest(),
                                         NoOpAction.INSTANCE,
                                         new OnSuccess(),
                                         new OnError());
    }

    public void loadNextPage(final MyServiceRequestRequest myServiceRequest) {
        // When no more pages remain, the call does nothing: it sets no flag and sends no request.
        if (hasMorePages()) {
            isLoadingMore.postValue(true);

            // The page is advanced before the request so that OnError can roll it back.
            pageNumber++;
            final int requestedPage = pageNumber;

            myServiceRequest.setPageNumber(pageNumber);
            myServiceRequest.setPageSize(pageSize);

            class FetchRequest implements Function0<MyServiceRequestResponse> {
                @Override
                public MyServiceRequestResponse invoke() {
                    return getMyServiceRequestRepository().fetchMyServiceRequests(myServiceRequest);
                }
            }

            class OnSuccess implements Function1<MyServiceRequestResponse, Unit> {
                @Override
                public Unit invoke(MyServiceRequestResponse it) {
                    isLoadingMore.postValue(false);
                    totalRecords = it.getTotalRecords() != null ? it.getTotalRecords() : 0;
                    // The next page is published on loadMoreResponse, leaving
                    // serviceRequestResponse unchanged.
                    loadMoreResponse.setValue(it);
                    return Unit.INSTANCE;
                }
            }

            class OnError implements Function1<ApiError, Unit> {
                @Override
                public Unit invoke(ApiError it) {
                    isLoadingMore.postValue(false);
                    // Rolls back only if no other call has moved the page since: if page 2 fails
                    // while pageNumber is still 2, it returns to 1 and the next loadNextPage asks
                    // for page 2 again; after a reset to 1, it is left alone.
                    if (pageNumber == requestedPage) {
                        pageNumber--;
                    }
                    loadMoreErrorMessage.setValue(it.getStatus());
                    return Unit.INSTANCE;
                }
            }

            RxSingleKt.subscribeWithHandlers$default(new FetchRequest(), null, new OnSuccess(), new OnError(), 2, null);

        }
    }

    // Repository
    public MyServiceRequestRepository getMyServiceRequestRepository() {
        return myServiceRequestRepository;
    }
}
