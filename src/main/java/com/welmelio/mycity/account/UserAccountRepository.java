package com.welmelio.mycity.account;

import com.ralvitia.networklib.network.RestResponse;

import k.a0.d.Intrinsics;

/**
 * Thin wrapper over UserProfileImageApi that holds no other state.
 */
public class UserAccountRepository {
    private final UserProfileImageApi dataSource;

    /**
     * Hands the request to getUserProfileImage and returns that response unchanged.
     */
    public final RestResponse<String> fetchUserAccount(UserAccountRequest userAccountRequest) {
        Intrinsics.b(userAccountRequest, "userAccountRequest");
        return this.dataSource.getUserProfileImage(userAccountRequest);
    }

    public UserAccountRepository(UserProfileImageApi userAccountDetailsRemoteDataSource) {
        Intrinsics.b(userAccountDetailsRemoteDataSource, "userAccountDetailsRemoteDataSource");
        this.dataSource = userAccountDetailsRemoteDataSource;
    }
}
