/*
 * Maps an integer error code to a Message; implementations decide how the lookup is done.
 */
package com.ralvitia.networklib.remoteupdate;

public interface MessageProvider {
    Message getMessage(int errorCode);
}
