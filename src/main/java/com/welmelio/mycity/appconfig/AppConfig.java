/*
 * Answers the admin screen's AdminConfig queries from three sources: server addresses from
 * RestConstants, with the login and service-request paths appended to the base URL; device and
 * application ids from TalriTia's application meta; and file versions from the categories stored
 * by the remote-update manager. The remaining answers are fixed strings and arrays. Any lookup
 * whose source has nothing yet answers with an empty string rather than null.
 */
package com.welmelio.mycity.appconfig;

import com.ralvitia.commonlibrary.AdminConfig;
import com.ralvitia.commonlibrary.AppUrl;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.welmelio.mycity.config.RestConstants;

import java.util.ArrayList;

import app.talritia.TalriTia;

/**
 * What the admin screen shows about this build: server addresses, ids, remote-update file
 * versions and the libraries the app is made of.
 */
public final class AppConfig implements AdminConfig {

    @Override
    public ArrayList<AppUrl> getAppUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getServerUrl() {
        return RestConstants.getBaseUrl();
    }

    @Override
    public String getLoginServerUrl() {
        return RestConstants.getBaseUrl() + "rest/idm/";
    }

    @Override
    public String getTalritiaAppId() {
        // Returns an empty string while TalriTia has no application meta, so the admin screen can
        // still be built before that meta exists.
        return TalriTia.applicationMeta != null ? TalriTia.applicationMeta.getApplicationId() : "";
    }

    @Override
    public String getDeviceId() {
        return TalriTia.applicationMeta != null ? TalriTia.applicationMeta.getDeviceId() : "";
    }

    @Override
    public String getAppVersion() {
        // This text must be kept in step by hand with the version and build entries of getAppInfo,
        // since neither reads from the other.
        return "0.0.8 (182)";
    }

    @Override
    public String getPushNotifToken() {
        // Reads the stored token under the key "fcm_registration_token" through a new preferences
        // manager on each call.
        return new AppPreferencesManager().getString("fcm_registration_token");
    }

    @Override
    public String getSrUrl() {
        return RestConstants.getBaseUrl() + "rest/casems/";
    }

    @Override
    public String getCreateSrTemplateUrl() {
        return RestConstants.getUrlSrDetailsTemplate();
    }

    @Override
    public String getSrDetailsVersion() {
        return "";
    }

    @Override
    public String getSrTemplateVersion() {
        return "";
    }

    @Override
    public String getAppMsgVersion() {
        // The message categories are looked up by literal ids, while the home and app-config
        // categories take their ids from RestConstants.
        return categoryVersion("APP_MESSAGES");
    }

    @Override
    public String getErrorMsgVersion() {
        return categoryVersion("ERROR_MESSAGES");
    }

    @Override
    public String getHomeJsonVersion() {
        return categoryVersion(RestConstants.getCategoryIdHome());
    }

    @Override
    public String getAppConfigVersion() {
        return categoryVersion(RestConstants.getCategoryIdAppConfig());
    }

    @Override
    public String getPrefsName() {
        return "sampleco_app_preferences";
    }

    @Override
    public String[] getAppInfo() {
        return new String[]{"MyCity", "0.0.8", "182", "qa"};
    }

    @Override
    public String[] getSupportLibraries() {
        return new String[]{"AndroidX AppCompat", "AndroidX Navigation", "Material Components", "ConstraintLayout"};
    }

    @Override
    public String[] getWelmelioLibraries() {
        return new String[]{"networklib", "commonlibrary", "findmodule", "socialfeeds"};
    }

    @Override
    public String[] getAnalyticsLibraries() {
        return new String[]{"Firebase Analytics"};
    }

    @Override
    public String[] getDatabaseLibraries() {
        return new String[]{"Room", "greenDAO"};
    }

    @Override
    public String[] getNetworkLibraries() {
        return new String[]{"Retrofit", "OkHttp", "Gson", "RxJava"};
    }

    @Override
    public String[] getOtherLibraries() {
        return new String[]{"Dagger", "Glide", "MaterialDrawer"};
    }

    /** Version of a stored remote-update category, empty while it is not stored. */
    private static String categoryVersion(String categoryId) {
        for (RemoteCategory category : RemoteUpdateManager.INSTANCE.getAllCategories()) {
            if (categoryId.equals(category.getRemoteCategoryId())) {
                return String.valueOf(category.getRemoteCategoryVersion());
            }
        }
        // Also reached when no category is stored at all.
        return "";
    }
}
