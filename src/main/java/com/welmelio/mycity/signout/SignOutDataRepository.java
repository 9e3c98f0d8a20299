/*
 * Passes logout requests straight to the remote data source and returns its response unchanged,
 * adding no caching or error handling.
 */
package com.welmelio.mycity.signout;

import com.welmelio.mycity.home.LogOutRequest;

public final class SignOutDataRepository {
    private final SignOutRemoteDataSource signOutRemoteDataSource;

    public SignOutDataRepository(SignOutRemoteDataSource signOutRemoteDataSource) {
        this.signOutRemoteDataSource = signOutRemoteDataSource;
    }

    public final LogOutResponse logOut(LogOutRequest logOutRequest) {
        return signOutRemoteDataSource.logOut(logOutRequest);
    }
}
