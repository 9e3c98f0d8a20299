package com.welmelio.mycity.changepassword;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class ChangePasswordRemoteDataSource {
    /**
     * Runs synchronously and returns the parsed ChangePasswordResponse. Callers should keep it off
     * the main thread, where Android forbids network access.
     */
    public final ChangePasswordResponse changePassword(ChangePasswordRequest changePasswordRequest) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder<>(new PostRequestType("rest/idm/user/v1/change_password", false, 2, null));
        // Authenticated POST; the request object itself is sent as the body.
        builder.setRequiresAuth(true);
        builder.setBody(changePasswordRequest);
        NetworkRequest request = builder.build();

        return (ChangePasswordResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(ChangePasswordResponse.class));
    }
}
