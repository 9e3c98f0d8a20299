/*
 * Turns an error code into the network library's Message by looking the code up through
 * ErrorMessageProvider and wrapping the title and text it finds.
 */
package com.welmelio.mycity.config;

import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.MessageProvider;
import com.ralvitia.networklib.remoteupdate.model2.RemoteErrorMessage;
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider;

/**
 * The network library's messages for error codes: the app's error messages (remote update,
 * bundled defaults), untagged.
 */
public final class ErrorMessageFactory implements MessageProvider {
    @Override
    public Message getMessage(int errorCode) {
        RemoteErrorMessage error = new ErrorMessageProvider().getErrorMessage(errorCode, "");
        // A missing title or text becomes an empty string, so the Message never carries null text.
        // The same text fills both of its message slots.
        String title = error.getTitle() != null ? error.getTitle() : "";
        String message = error.getMessage() != null ? error.getMessage() : "";
        return new Message(errorCode, 9999, 9999, title, message, message, "", null, false);
    }
}
