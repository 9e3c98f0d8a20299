package com.ralvitia.commonlibrary;

import java.util.ArrayList;

/** What the admin screen shows: the app's URLs, ids, versions and libraries. Set by the app on AdminConfigHolder. */
public interface AdminConfig {
    ArrayList<AppUrl> getAppUrls();

    String getServerUrl();

    String getLoginServerUrl();

    String getTalritiaAppId();

    String getDeviceId();

    String getAppVersion();

    String getPushNotifToken();

    String getSrUrl();

    String getCreateSrTemplateUrl();

    String getSrDetailsVersion();

    String getSrTemplateVersion();

    String getAppMsgVersion();

    String getErrorMsgVersion();

    String getHomeJsonVersion();

    String getAppConfigVersion();

    String getPrefsName();

    String[] getAppInfo();

    String[] getSupportLibraries();

    String[] getWelmelioLibraries();

    String[] getAnalyticsLibraries();

    String[] getDatabaseLibraries();

    String[] getNetworkLibraries();

    String[] getOtherLibraries();
}
