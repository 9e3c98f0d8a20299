/*
 * Sends push-token registration calls: registerUser posts a user with its devices, and
 * registerDevice posts a single device. Both build an authenticated POST whose body is the request
 * object, then parse the reply as UserRegistrationResponse through NetworkCall.execute.
 */
package com.ralvitia.commonlibrary.account.registration;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DeviceUserRegistrationRemoteDataSource {
    public final UserRegistrationResponse registerUser(UserRegistrationRequest userRegistrationRequest) {
        Intrinsics.checkNotNullParameter(userRegistrationRequest, "userRegistrationRequest");
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder(new PostRequestType("rest/mobile/v1/user_pn_token", false, 2, (DefaultConstructorMarker)null));
        builder.setBody((Object)userRegistrationRequest);
        builder.setRequiresAuth(true);
        final NetworkRequest2 request = builder.build();
        // The result is cast to UserRegistrationResponse, matching the class passed for parsing.
        return (UserRegistrationResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(UserRegistrationResponse.class));
    }

    public final UserRegistrationResponse registerDevice(DeviceRegistrationRequest deviceRegistrationRequest) {
        Intrinsics.checkNotNullParameter(deviceRegistrationRequest, "deviceRegistrationRequest");
        // Differs from registerUser only in the path and the body type.
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder(new PostRequestType("rest/mobile/v1/broadcast_pn_token", false, 2, (DefaultConstructorMarker)null));
        builder.setBody((Object)deviceRegistrationRequest);
        builder.setRequiresAuth(true);
        final NetworkRequest2 request = builder.build();
        // The device call reuses UserRegistrationResponse as its reply type, so callers of both
        // methods handle one result class.
        return (UserRegistrationResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(UserRegistrationResponse.class));
    }

}
