/*
 * Describes what the remote-update layer fetches: four categories, each with a failure text, a
 * format, a bundled asset path and a display name, plus the ids that mark the message and error
 * categories. getCategories builds a new list on each call.
 */
package com.welmelio.mycity.config;

import com.ralvitia.networklib.remoteupdate.RemoteUpdateInfo;
import com.ralvitia.networklib.remoteupdate.model.RemoteUpdateCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote-update categories of the app, each with its bundled default file in assets.
 */
public final class RemoteUpdateConfig implements com.ralvitia.networklib.remoteupdate.RemoteUpdateConfig {
    /**
     * Each of these two ids names a category in getCategories and is also returned below as the
     * message or error category id, so renaming one renames both.
     */
    static final String APP_MESSAGES = "APP_MESSAGES";
    static final String ERROR_MESSAGES = "ERROR_MESSAGES";

    @Override
    public String getUpdateCategoryName() {
        return "MYCITY_ANDROID";
    }

    @Override
    public String getMessageCategoryId() {
        return "mycity";
    }

    @Override
    public ArrayList<RemoteUpdateCategory> getCategories() {
        ArrayList<RemoteUpdateCategory> categories = new ArrayList<>();
        categories.add(new RemoteUpdateCategory(APP_MESSAGES, "Unable to update the app messages", true, "JSON",
                "remoteupdate/app_messages.json", "App Messages"));
        categories.add(new RemoteUpdateCategory(ERROR_MESSAGES, "Unable to update the error messages", true, "JSON",
                "remoteupdate/error_messages.json", "Error Messages"));
        // The last two ids come from RestConstants, and the home screen default sits under home/
        // rather than remoteupdate/.
        categories.add(new RemoteUpdateCategory(RestConstants.getCategoryIdAppConfig(), "Unable to update the app configuration", true, "JSON",
                "remoteupdate/app_config.json", "App Config"));
        categories.add(new RemoteUpdateCategory(RestConstants.getCategoryIdHome(), "Unable to update the home screen", true, "JSON",
                "home/home_screen.json", "Home Screen"));
        return categories;
    }

    @Override
    public String getAppMessageCategoryId() {
        return APP_MESSAGES;
    }

    @Override
    public List<RemoteUpdateInfo> getRemoteUpdateInfos() {
        return new ArrayList<>();
    }

    @Override
    public String getErrorCategoryId() {
        return ERROR_MESSAGES;
    }

    /**
     * Read on each call, so a changed RestConstants.baseUrl is picked up.
     */
    @Override
    public String getBaseUrl() {
        return RestConstants.getBaseUrl();
    }
}
