package com.ralvitia.networklib.network;

/**
 * An action handed to every registered ActionListener by NetworkManager.
 */
public abstract class BaseRequest {
}
