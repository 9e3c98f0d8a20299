/*
 * Implements AuthLocalStore with a clear that throws NotImplementedError and clears nothing.
 */
package com.ralvitia.networklib.auth;

import kotlin.NotImplementedError;

public final class UnsupportedAuthLocalStore implements AuthLocalStore {

    @Override
    public void clear() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

}
