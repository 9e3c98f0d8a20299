/*
 * Process-wide entry point that sends requests and broadcasts actions to registered listeners. All
 * state is static and shared through the single instance: the config and message provider set by
 * init, and the listener set. execute prepares a request, then dispatches on its request type to
 * the RequestExecutor.
 */
package com.ralvitia.networklib.network;

import android.os.Bundle;
import android.util.Log;

import app.network.client.RequestExecutor;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.networklib.remoteupdate.MessageProvider;

import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;

public final class NetworkManager {
    public static final NetworkManager instance = new NetworkManager();
    private static final RequestExecutor helper = new RequestExecutor();

    /**
     * Set only by init and read by resolveBaseUrl and by NetworkCall's connectivity check, so init
     * must run before any execute.
     */
    public static ErrorDetails restConfig;

    /**
     * Because this is a set, adding the same listener twice registers it once; notification order
     * is unspecified.
     */
    private static HashSet<ActionListener> actionListeners = new HashSet<>();

    private static MessageProvider messageProvider;

    private NetworkManager() {
        // Singleton
    }

    public final ErrorDetails getRestConfig() {
        return restConfig;
    }

    public final MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public final void init(ErrorDetails restConfig, MessageProvider messageProvider) {
        NetworkManager.restConfig = restConfig;
        NetworkManager.messageProvider = messageProvider;
    }

    public final void addActionListener(ActionListener actionListener) {
        actionListeners.add(actionListener);
    }

    public final void removeActionListener(ActionListener actionListener) {
        actionListeners.remove(actionListener);
    }

    private void notifyAction2(BaseRequest action) {
        Log.i("NetworkAction", "notifyAction() " + actionListeners.size());
        for (Object element : actionListeners) {
            ((ActionListener) element).onAction(action);
        }
    }

    public final <T> CallResponse execute(NetworkRequest2<? extends T> networkRequest) {
        // CEP and CAP formats take their prefix from the config; every other format gets an empty
        // sub path, so getFullUrl yields the bare endpoint.
        String baseUrl = resolveBaseUrl(networkRequest);

        networkRequest.setSubPath(baseUrl);

        // A bearer token is added only when a current token exists; otherwise the headers stay as
        // built.
        if (networkRequest.isRequiresAuth()) {
            Token token = AuthManager.instance.getCurrentToken();
            String accessToken = token != null ? token.getAccessToken() : null;
            networkRequest.setBearerToken(accessToken);
        }

        RequestType requestType = networkRequest.getRequestTypeCopy();

        if (requestType instanceof GetEndpoint) {
            return helper.postRequest(networkRequest);
        } else if (requestType instanceof PostRequestType) {
            return executeWithMode(networkRequest);
        } else if (requestType instanceof DownloadRequest) {
            return helper.execute2(networkRequest);
        }

        throw new NoWhenBranchMatchedException();
    }

    private <T> String resolveBaseUrl(NetworkRequest2<? extends T> request) {
        switch (request.getFormat()) {
            case CEP:
                return restConfig.getTimestamp();
            case CAP:
                return restConfig.getDescription();
            default:
                return "";
        }
    }

    /**
     * The flag checked here was captured from the request type when the request was built, not
     * read from it now.
     */
    public final <T> CallResponse executeWithMode(NetworkRequest2<? extends T> networkRequest) {
        if (networkRequest.isFormEncoded()) {
            return helper.putRequest(networkRequest);
        } else {
            return helper.uploadMultipart(networkRequest);
        }
    }

    public final void notifyBundle(Bundle bundle) {
        notifyAction2(new LogoutRequest(bundle));
    }
}
