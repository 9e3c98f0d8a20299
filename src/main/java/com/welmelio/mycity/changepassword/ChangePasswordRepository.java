package com.welmelio.mycity.changepassword;

/**
 * Repository that passes change password requests on to the remote data source.
 */

public final class ChangePasswordRepository {

    private ChangePasswordRemoteDataSource remoteDataSource;


    public ChangePasswordRepository(ChangePasswordRemoteDataSource changePasswordRemoteDataSource) {
        this.remoteDataSource = changePasswordRemoteDataSource;
    }

    /**
     * Direct pass-through: whatever the data source returns or throws reaches the caller
     * unchanged.
     */
    public final ChangePasswordResponse changePassword(ChangePasswordRequest changePasswordRequest) {
        return remoteDataSource.changePassword(changePasswordRequest);
    }
}
