/*
 * Thin repository that forwards config requests to the local data source it was given at
 * construction, adding no caching or transformation.
 */
package com.welmelio.mycity.remoteupdate;

import com.welmelio.mycity.config2.AppConfigResponse;

public final class ConfigRepository {
    private final ConfigLocalDataSource localDataSource;

    public ConfigRepository(ConfigLocalDataSource remoteUpdateLocalDataSource) {
        this.localDataSource = remoteUpdateLocalDataSource;
    }

    public AppConfigResponse getConfig() {
        return localDataSource.fetchConfig();
    }

}
