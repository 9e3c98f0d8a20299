/*
 * Runs two backend calls through the network library's Rx helper: the duplicate search, and the
 * detail load for one request number. Each call sets the shared loading flag at start and clears
 * it on success or failure. It then publishes either its result or the error's status Message to a
 * LiveData of its own. The repository is supplied through the application component during
 * construction.
 */
package com.welmelio.mycity.duplicate;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.myservicerequest.details.MySrCaseResponse;

import java.util.List;

import kotlin.Unit;

/**
 * Looks for stored requests of the same type near the new request's location, and loads the
 * details of one of them.
 */
public final class DuplicateSRViewModel extends AndroidViewModel {
    public DuplicateSearchRepository repository;
    private final MutableLiveData<List<DuplicateServiceRequest>> duplicateSRListLiveData = new MutableLiveData<>();
    /**
     * Shared by both calls, so it reflects the latest start or finish of either. If both run at
     * once, the first to finish clears it.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Search failures and detail failures go to separate LiveData, so the screen can tell which
     * step failed.
     */
    private final MutableLiveData<Message> duplicateErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<MySrCaseResponse> srDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Message> detailErrorLiveData = new MutableLiveData<>();

    public DuplicateSRViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectDuplicate(this);
    }

    public final MutableLiveData<List<DuplicateServiceRequest>> getDuplicateSRListLiveData() {
        return duplicateSRListLiveData;
    }

    public final LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public final MutableLiveData<Message> getDuplicateErrorLiveData() {
        return duplicateErrorLiveData;
    }

    public final LiveData<MySrCaseResponse> getSrDetailLiveData() {
        return srDetailLiveData;
    }

    public final LiveData<Message> getDetailErrorLiveData() {
        return detailErrorLiveData;
    }

    public final void searchDuplicates(DuplicateSRRequest request) {
        RxSingleKt.subscribeWithHandlers(() -> repository.searchDuplicates(request),
                () -> {
                    loadingLiveData.setValue(true);
                    return Unit.INSTANCE;
                },
                (DuplicateSRResponse response) -> {
                    loadingLiveData.setValue(false);
                    // The list is published as returned, even when it is empty or null, and the
                    // observer decides what that means.
                    duplicateSRListLiveData.setValue(response.getServiceRequests());
                    return Unit.INSTANCE;
                },
                (ApiError error) -> {
                    loadingLiveData.setValue(false);
                    // The ApiError's status Message is published, not the ApiError itself.
                    duplicateErrorLiveData.setValue(error.getStatus());
                    return Unit.INSTANCE;
                });
    }

    /**
     * srNumber becomes the last segment of the detail URL. The result and any error appear on the
     * detail LiveData, not on the search ones.
     */
    public final void loadServiceRequestDetail(String srNumber) {
        RxSingleKt.subscribeWithHandlers(() -> repository.getServiceRequestDetail(srNumber),
                () -> {
                    loadingLiveData.setValue(true);
                    return Unit.INSTANCE;
                },
                (MySrCaseResponse response) -> {
                    loadingLiveData.setValue(false);
                    srDetailLiveData.setValue(response);
                    return Unit.INSTANCE;
                },
                (ApiError error) -> {
                    loadingLiveData.setValue(false);
                    detailErrorLiveData.setValue(error.getStatus());
                    return Unit.INSTANCE;
                });
    }
}
