/*
 * Passes profile updates to the remote data source unchanged and returns its reply. It holds no
 * state beyond that source.
 */
package com.welmelio.mycity.myprofile;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileRepository {
    private UpdateProfileRemoteDataSource remoteDataSource;

    public UserProfileRepository(UpdateProfileRemoteDataSource updateProfileRemoteDataSource) {
        Intrinsics.checkParameterIsNotNull(updateProfileRemoteDataSource, "updateUserProfileRemoteDataSource");
        this.remoteDataSource = updateProfileRemoteDataSource;
    }

    public final ProfileUpdateResponse updateProfile(ProfileUpdateRequest profileUpdateRequest) {
        // Throws on a null request before any network work starts.
        Intrinsics.checkParameterIsNotNull(profileUpdateRequest, "updateUserAccountRequest");
        return this.remoteDataSource.updateProfile(profileUpdateRequest);
    }
}
