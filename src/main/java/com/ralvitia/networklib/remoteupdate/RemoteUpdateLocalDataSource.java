/*
 * Answers message and category lookups from locally stored category data, using the manager's
 * current config to pick which category to read. Stored category data is JSON that Gson parses
 * into language-keyed message lists; the current language picks the Spanish list for "es" and the
 * English list otherwise. Each lookup falls back to a built message when nothing usable is stored.
 * Config is read at call time, so lookups follow the latest setConfig.
 */
package com.ralvitia.networklib.remoteupdate;

import app.network.util.LanguageHelper;

import com.google.gson.Gson;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.remoteupdate.model.RemoteUpdateCategory;
import com.ralvitia.networklib.remoteupdate.model2.AppMessage;
import com.ralvitia.networklib.remoteupdate.model2.ErrorMessageResponse;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RemoteUpdateLocalDataSource {
    /**
     * Repository over stored RemoteCategory rows, used for category data reads, default inserts
     * and listing.
     */
    private com.ralvitia.networklib.db.RemoteUpdateRepository database = new com.ralvitia.networklib.db.RemoteUpdateRepository();

    /**
     * Returns the stored JSON for a category id, or null when no row has that id.
     */
    public final String getCategoryData(String category) {
        RemoteCategory remoteCategory = database.findByCategoryId(category);
        return remoteCategory != null ? remoteCategory.getRemoteCategoryData() : null;
    }

    public final RemoteUpdateCategory findCategory(String categoryId) {
        // Reads the config fresh on each call, so a missing config yields null rather than an
        // error.
        RemoteUpdateConfig config = RemoteUpdateManager.INSTANCE.getConfig();
        RemoteUpdateCategory foundCategory = null;
        ArrayList<RemoteUpdateCategory> categories;
        if (config != null) {
            categories = config.getCategories();
        } else {
            categories = null;
        }
        if (categories != null) {
            // The last matching category wins
            for (RemoteUpdateCategory category : categories) {
                if (Objects.equals(category.getCategoryId(), categoryId)) {
                    foundCategory = category;
                }
            }
        }
        return foundCategory;
    }

    public final RemoteAppMessage getAppMessage(int referenceCode) {
        RemoteUpdateConfig config = RemoteUpdateManager.INSTANCE.getConfig();
        ArrayList<RemoteAppMessage> remoteMessageList = null;
        String appMessageCategoryId;
        RemoteUpdateCategory appMessageCategory;
        // Resolves the configured app-message id to its category entry; a missing config, id or
        // entry leaves the category null.
        if (config != null && (appMessageCategoryId = config.getAppMessageCategoryId()) != null) {
            appMessageCategory = findCategory(appMessageCategoryId);
        } else {
            appMessageCategory = null;
        }

        Gson gson = new Gson();

        String categoryId;
        String responseString;
        if (appMessageCategory != null && (categoryId = appMessageCategory.getCategoryId()) != null) {
            responseString = getCategoryData(categoryId);
        } else {
            responseString = null;
        }

        // Gson returns null for a null string, so missing stored data gives a null messagesList
        // and leads to the generic fallback below.
        AppMessage messagesList = gson.fromJson(responseString, AppMessage.class);

        RemoteAppMessage appMessage = new RemoteAppMessage();

        if (Objects.equals(LanguageHelper.getCurrentLanguage(), "es")) {
            if (messagesList != null) {
                remoteMessageList = messagesList.getEsAppMessageList();
            }
        } else if (messagesList != null) {
            remoteMessageList = messagesList.getEnAppMessageList();
        }

        // A present list returns the first item whose code equals referenceCode; if none matches,
        // the blank appMessage is returned, not the generic fallback.
        if (remoteMessageList != null) {
            int size = remoteMessageList.size();
            for (int i = 0; i < size; i++) {
                RemoteAppMessage item = remoteMessageList.get(i);
                Integer appMessageCode = item.getAppMessageCode();
                if (appMessageCode != null && appMessageCode.intValue() == referenceCode) {
                    return item;
                }
            }
            return appMessage;
        }

        // Reached only when no message list was loaded for the language; builds a generic retry
        // message with an empty title and the requested code.
        RemoteAppMessage newAppMessage = new RemoteAppMessage();

        String currentLangCode = LanguageHelper.getCurrentLanguage();
        if (currentLangCode.equals("es")) {
            newAppMessage.setMessage("Se ha producido un error. Inténtalo de nuevo.");
        } else {
            newAppMessage.setMessage("An error has occurred. Please try again.");
        }

        newAppMessage.setTitle("");
        newAppMessage.setAppMessageCode(Integer.valueOf(referenceCode));
        return newAppMessage;
    }

    /**
     * Unlike getAppMessage, this looks the error category id up directly in storage without going
     * through findCategory.
     */
    public final RemoteErrorMessage getErrorMessage(int errorCode, String errorTag) {
        Gson gson = new Gson();
        RemoteUpdateConfig config = RemoteUpdateManager.INSTANCE.getConfig();

        String responseString = null;
        if (config != null) {
            String category = config.getErrorCategoryId();
            if (category != null) {
                RemoteCategory message = new com.ralvitia.networklib.db.RemoteUpdateRepository().findByCategoryId(category);
                if (message != null) {
                    responseString = message.getRemoteCategoryData();
                }
            }
        }

        // A missing config, id or stored row leaves responseString null, so errorMessages is null
        // and the blank RemoteErrorMessage is returned.
        ErrorMessageResponse errorMessages = gson.fromJson(responseString, ErrorMessageResponse.class);

        RemoteErrorMessage errorMessage = new RemoteErrorMessage();

        if (errorMessages != null) {
            String language = LanguageHelper.getCurrentLanguage();
            ArrayList<RemoteErrorMessage> messageList;
            if (language.equals("es")) {
                messageList = errorMessages.getEsErrorMessageList();
            } else {
                messageList = errorMessages.getEnErrorMessageList();
            }

            int size = messageList.size();
            for (int i = 0; i < size; i++) {
                RemoteErrorMessage item = messageList.get(i);
                // Takes the first item that matches both code and tag; Objects.equals lets a null
                // tag match only a null tag.
                if (item.getErrorMessageCode() == errorCode && Objects.equals(item.getTag(), errorTag)) {
                    errorMessage = item;
                    break;
                }
            }

            // A code of 0 counts as not found and is replaced by a generic connection message
            // carrying the requested code, so errorCode 0 always gets this message, even when an
            // item matched.
            if (errorMessage.getErrorMessageCode() == 0) {
                RemoteErrorMessage newErrorMessage = new RemoteErrorMessage();
                String currentLangCode = LanguageHelper.getCurrentLanguage();
                if (currentLangCode.equals("es")) {
                    newErrorMessage.setMessage(
                            "Se ha producido un error al contactar con el servidor. Verifique que su dispositivo tenga una conexión de datos activa y vuelva a intentarlo. Si el problema persiste, póngase en contacto con un administrador.");
                } else {
                    newErrorMessage.setMessage(
                            "An error has occurred while contacting the server. Please check to ensure your device has an active data connection and try again. If the issue persists, please contact an administrator.");
                }
                newErrorMessage.setTitle("");
                newErrorMessage.setErrorMessageCode(errorCode);
                errorMessage = newErrorMessage;
            }
            return errorMessage;
        }
        return errorMessage;
    }

    public final void saveDefaultData(ArrayList<RemoteCategory> defaultRemoteUpdateData) {
        // Passes the default categories to the database repository unchanged.
        database.insertDefaults(defaultRemoteUpdateData);
    }

    public final List<RemoteCategory> getAllCategories() {
        return database.getAll();
    }
}
