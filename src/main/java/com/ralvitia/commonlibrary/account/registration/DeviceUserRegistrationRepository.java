/*
 * Sits between DeviceUserRegistrationViewModel and the remote data source. It passes user and
 * device registration requests through unchanged after null checks and returns the parsed reply.
 */
package com.ralvitia.commonlibrary.account.registration;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceUserRegistrationRepository {
    private final DeviceUserRegistrationRemoteDataSource remoteDataSource;

    /**
     * The caller supplies the data source; the view model passes a new instance.
     */
    public DeviceUserRegistrationRepository(DeviceUserRegistrationRemoteDataSource deviceUserRegistrationRemoteDataSource) {
        Intrinsics.checkNotNullParameter(deviceUserRegistrationRemoteDataSource, "deviceUserRegistrationRemoteDataSource");
        this.remoteDataSource = deviceUserRegistrationRemoteDataSource;
    }

    public final UserRegistrationResponse registerUser(UserRegistrationRequest userRegistrationRequest) {
        Intrinsics.checkNotNullParameter(userRegistrationRequest, "userRegistrationRequest");
        return this.remoteDataSource.registerUser(userRegistrationRequest);
    }

    public final UserRegistrationResponse registerDevice(DeviceRegistrationRequest deviceRegistrationRequest) {
        Intrinsics.checkNotNullParameter(deviceRegistrationRequest, "deviceRegistrationRequest");
        return this.remoteDataSource.registerDevice(deviceRegistrationRequest);
    }

}
