/*
 * Sends a profile update as an authenticated POST to the update_profile path and returns the reply
 * parsed as a ProfileUpdateResponse.
 */
package com.welmelio.mycity.myprofile;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class UpdateProfileRemoteDataSource {
    public final ProfileUpdateResponse updateProfile(ProfileUpdateRequest updateUserAccountRequest) {
        Intrinsics.checkParameterIsNotNull(updateUserAccountRequest, "updateUserAccountRequest");
        NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/crm/contact/v1/update_profile"));
        requestBuilder.setRequiresAuth(true);
        requestBuilder.setBody(updateUserAccountRequest);
        NetworkRequest2 build = requestBuilder.build();
        // execute returns the parsed reply directly, so this method holds its caller until the
        // call ends. The Kotlin class argument tells execute which type to build.
        return (ProfileUpdateResponse) NetworkCall.execute(build, Reflection.getOrCreateKotlinClass(ProfileUpdateResponse.class));
    }
}
