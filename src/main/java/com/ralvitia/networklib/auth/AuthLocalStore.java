/*
 * Defines a local auth store with one operation, clear, that empties it.
 */
package com.ralvitia.networklib.auth;

public interface AuthLocalStore {

    public void clear();
}
