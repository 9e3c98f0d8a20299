/*
 * Passes a UserAccountRequest straight to UserProfileImageApi.getUserProfileImage and returns its
 * RestResponse<String> unchanged, after rejecting a null request.
 */
package com.welmelio.mycity.account;

import com.ralvitia.networklib.network.RestResponse;

import kotlin.jvm.internal.Intrinsics;

public class UserAccountRepository {
    private final UserProfileImageApi dataSource;

    public final RestResponse<String> fetchUserAccount(UserAccountRequest userAccountRequest) {
        Intrinsics.checkParameterIsNotNull(userAccountRequest, "userAccountRequest");
        return this.dataSource.getUserProfileImage(userAccountRequest);
    }

    /**
     * The data source is required at construction and cannot be replaced afterwards.
     */
    public UserAccountRepository(UserProfileImageApi userAccountDetailsRemoteDataSource) {
        Intrinsics.checkParameterIsNotNull(userAccountDetailsRemoteDataSource, "userAccountDetailsRemoteDataSource");
        this.dataSource = userAccountDetailsRemoteDataSource;
    }
}
