/*
 * Reads the stored JSON for the app-config category from the network library's remote update
 * manager and parses it with Gson into an app config response; a null stored string gives null.
 */
package com.welmelio.mycity.remoteupdate;

import com.google.gson.Gson;
import com.welmelio.mycity.config.RestConstants;
import com.welmelio.mycity.config2.AppConfigResponse;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;

public final class ConfigLocalDataSource {
    public AppConfigResponse fetchConfig() {

        Gson gson = new Gson();
        return (AppConfigResponse) gson.fromJson(RemoteUpdateManager.INSTANCE.getCategoryData(RestConstants.getCategoryIdAppConfig()), AppConfigResponse.class);
    }
}
