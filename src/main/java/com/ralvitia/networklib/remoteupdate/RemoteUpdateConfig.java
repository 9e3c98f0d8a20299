package com.ralvitia.networklib.remoteupdate;

import com.ralvitia.networklib.remoteupdate.model.RemoteUpdateCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the category ids the data sources use to find stored message and error data, and the
 * base URL of the remote-update service.
 */
public interface RemoteUpdateConfig {

    String getUpdateCategoryName();

    String getMessageCategoryId();

    ArrayList<RemoteUpdateCategory> getCategories();

    String getAppMessageCategoryId();

    List<RemoteUpdateInfo> getRemoteUpdateInfos();

    String getErrorCategoryId();

    /** Base URL of the remote-update service (getUpdates, updateStatus). */
    default String getBaseUrl() {
        return "https://api.datarepo.example/";
    }
}
