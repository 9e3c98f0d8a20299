/*
 * Eager singleton that gives the app one access point to its parsed app configuration and to
 * saving default remote-update category data.
 */
package com.welmelio.mycity.remoteupdate;

import com.welmelio.mycity.config2.AppConfigResponse;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateLocalDataSource;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateRemoteDataSource;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateRepository;

import java.util.ArrayList;

public final class RemoteUpdateManager {

    public static final RemoteUpdateManager instance = new RemoteUpdateManager();

    private static RemoteUpdateRepository remoteUpdateService;
    private static ConfigRepository configRepository;

    /**
     * The static services are assigned here, when the class initializer creates the single
     * instance, so they exist before any caller can reach instance.
     */
    private RemoteUpdateManager() {
        remoteUpdateService = new RemoteUpdateRepository(new RemoteUpdateLocalDataSource(), new RemoteUpdateRemoteDataSource());
        configRepository = new ConfigRepository(new ConfigLocalDataSource());
    }

    public AppConfigResponse getConfig() {
        return configRepository.getConfig();
    }

    /**
     * Passes the default categories straight to the library repository to be saved.
     */
    public void updateDefaultData(ArrayList<RemoteCategory> defaultRemoteUpdateData) {
        remoteUpdateService.saveDefaultData(defaultRemoteUpdateData);
    }
}
