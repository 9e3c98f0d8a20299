/*
 * Routes remote-update calls to two sources. Message lookups, category data, listing and default
 * saves go to the local data source, and status requests go to the remote one. It adds no caching
 * or logic of its own, so behaviour on missing config or data is whatever those sources do.
 */
package com.ralvitia.networklib.remoteupdate;

import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RemoteUpdateRepository {
    /**
     * Both sources are fixed at construction; the manager replaces the whole repository when its
     * config changes.
     */
    private final RemoteUpdateLocalDataSource localDataSource;
    private final RemoteUpdateRemoteDataSource remoteDataSource;

    public RemoteUpdateRepository(RemoteUpdateLocalDataSource remoteUpdateLocalDataSource,
            RemoteUpdateRemoteDataSource remoteUpdateRemoteDataSource) {
        localDataSource = remoteUpdateLocalDataSource;
        remoteDataSource = remoteUpdateRemoteDataSource;
    }

    public final RemoteErrorMessage getErrorMessage(int errorCode, String errorTag) {
        return localDataSource.getErrorMessage(errorCode, errorTag);
    }

    public final RemoteAppMessage getAppMessage(int referenceCode) {
        return localDataSource.getAppMessage(referenceCode);
    }

    public final void requestStatus(Function1<? super List<RemoteUpdateDownLoadStatus>, Unit> statusRequest) {
        remoteDataSource.requestStatus(statusRequest);
    }

    public final List<RemoteCategory> getAllCategories() {
        return localDataSource.getAllCategories();
    }

    public final String getCategoryData(String category) {
        return localDataSource.getCategoryData(category);
    }

    /**
     * Passes the defaults to local storage only; the remote source is not involved.
     */
    public final void saveDefaultData(ArrayList<RemoteCategory> defaultRemoteUpdateData) {
        localDataSource.saveDefaultData(defaultRemoteUpdateData);
    }
}
