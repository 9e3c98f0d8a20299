/*
 * Holds process-wide remote-update state as a singleton: the config and a repository built over
 * local and remote data sources, with each public lookup delegating to the repository. setConfig
 * must run before status requests do anything, because the remote data source reads the config
 * only when it is built.
 */
package com.ralvitia.networklib.remoteupdate;

import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RemoteUpdateManager {

    private static RemoteUpdateConfig config;

    public static final RemoteUpdateManager INSTANCE = new RemoteUpdateManager();

    /**
     * Built during class initialization while config is still null, so its remote source has no
     * client; INSTANCE must stay declared above this line because that constructor calls
     * INSTANCE.getConfig().
     */
    private static RemoteUpdateRepository repository =
            new RemoteUpdateRepository(new RemoteUpdateLocalDataSource(), new RemoteUpdateRemoteDataSource());

    private RemoteUpdateManager() {}

    public final RemoteUpdateConfig getConfig() {
        return config;
    }

    public final void setConfig(RemoteUpdateConfig remoteUpdateConfigProvider, Listener languageMessageProvider) {
        config = remoteUpdateConfigProvider;
        // Rebuilding the repository lets the new remote data source capture the config just set.
        repository = new RemoteUpdateRepository(new RemoteUpdateLocalDataSource(), new RemoteUpdateRemoteDataSource());
    }

    public final RemoteErrorMessage getErrorMessage(int errorCode, String errorTag) {
        return repository.getErrorMessage(errorCode, errorTag);
    }

    public final RemoteAppMessage getAppMessage(int referenceCode) {
        return repository.getAppMessage(referenceCode);
    }

    public final void requestStatus(Function1<? super List<RemoteUpdateDownLoadStatus>, Unit> statusRequest) {
        repository.requestStatus(statusRequest);
    }

    public final String getCategoryData(String category) {
        return repository.getCategoryData(category);
    }

    public final List<RemoteCategory> getAllCategories() {
        return repository.getAllCategories();
    }

    public interface Listener {
    }
}
