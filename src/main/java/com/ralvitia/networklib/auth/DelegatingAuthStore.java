/*
 * Implements AuthLocalStore by passing clear to the first store given. The second constructor
 * argument is never kept.
 */
package com.ralvitia.networklib.auth;

public final class DelegatingAuthStore implements AuthLocalStore {

    private final AuthLocalStore localDataSource;


    public DelegatingAuthStore(AuthLocalStore localDataSource, AuthLocalStore remoteDataSource) {
        this.localDataSource = localDataSource;
    }

    @Override
    public void clear() {
        this.localDataSource.clear();
    }
}
