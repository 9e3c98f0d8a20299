/*
 * Sends the request as the body of an authenticated POST to the change-password path and returns
 * what NetworkCall.execute produces for the response type.
 */
package com.welmelio.mycity.changepassword;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class ChangePasswordRemoteDataSource {
    public final ChangePasswordResponse changePassword(ChangePasswordRequest changePasswordRequest) {
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/idm/user/v1/change_password"));
        builder.setRequiresAuth(true);
        builder.setBody(changePasswordRequest);
        NetworkRequest2 request = builder.build();

        // The Kotlin class token tells NetworkCall which type to build from the reply; the cast
        // then narrows its result to ChangePasswordResponse.
        return (ChangePasswordResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(ChangePasswordResponse.class));
    }
}
