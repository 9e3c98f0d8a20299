package com.ralvitia.networklib.remoteupdate.provider;

import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;

/**
 * Fetches app messages from remoteUpdate Service.
 * If Developer needs to use custom app message provider, this class can be extended to provider custom
 * app messages
 */
public class AppMessageProvider {
    /**
     * Fetches app message for given {referenceCode}
     * @param referenceCode app message reference Code
     * @return {@link RemoteAppMessage} for given appMessage reference Code
     */
    public RemoteAppMessage getAppMessage(int referenceCode) {
        // Subclasses replace this lookup; the base version only forwards the code to the shared
        // RemoteUpdateManager.
        return RemoteUpdateManager.INSTANCE.getAppMessage(referenceCode);
    }

}
