/*
 * Sends an authenticated POST to the logout endpoint with the request as its body, and hands the
 * LogOutResponse returned by NetworkCall.execute straight back to the caller.
 */
package com.welmelio.mycity.signout;

import com.welmelio.mycity.home.LogOutRequest;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class SignOutRemoteDataSource {

    public final LogOutResponse logOut(LogOutRequest logOutRequest) {
        // The trailing mask and marker leave the second argument at its default value
        NetworkRequest2.RequestBuilder<LogOutResponse> builder =
                new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/idm/mobile/v1/logout", false, 2, null));
        builder.setBody(logOutRequest);
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();

        // The Kotlin class tells NetworkCall which type to build from the reply, and the cast
        // relies on it returning that type.
        return (LogOutResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(LogOutResponse.class));
    }
}
