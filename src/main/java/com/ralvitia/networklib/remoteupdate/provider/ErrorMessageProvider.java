package com.ralvitia.networklib.remoteupdate.provider;

import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches Error messages from remoteUpdate Service.
 * If Developer needs to use custom error message provider, this class can be extended to provider custom
 * error messages
 */
public class ErrorMessageProvider {
    /**
     * Fetches error message for given {errorCode}
     * @param errorCode errorCode
     * @param errorTag errorTag
     * @return {@link RemoteErrorMessage} for given errorCode
     */
    public RemoteErrorMessage getErrorMessage(int errorCode, String errorTag) {
        // A null errorTag throws here, so RemoteUpdateManager never receives one through this
        // method.
        Intrinsics.checkParameterIsNotNull(errorTag, "errorTag");
        return RemoteUpdateManager.INSTANCE.getErrorMessage(errorCode,  errorTag);
    }
}
