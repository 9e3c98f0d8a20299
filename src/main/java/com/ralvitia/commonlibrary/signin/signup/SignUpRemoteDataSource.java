/*
 * Sends sign-up data to the "rest/idm/account/v2/external_auth_signup" endpoint as a POST marked
 * as requiring auth, with the request object as the body. Each method returns whatever
 * NetworkCall.execute builds from the reply. The two methods differ only in which class that reply
 * is parsed into.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.ralvitia.commonlibrary.signin.signin.SocialSignInResponse;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class SignUpRemoteDataSource {
    public final SignUpResponse signUp(SignUpRequest signUpRequest) {
        NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/idm/account/v2/external_auth_signup", false, 2, null));
        requestBuilder.setRequiresAuth(true);
        requestBuilder.setBody(signUpRequest);
        // The Kotlin class passed here tells execute which type to build, and the cast must name
        // the same type.
        return (SignUpResponse) NetworkCall.execute(requestBuilder.build(), Reflection.getOrCreateKotlinClass(SignUpResponse.class));
    }

    public final SocialSignInResponse signUpWithSignIn(SignUpRequest signUpRequest) {
        NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/idm/account/v2/external_auth_signup", false, 2, null));
        requestBuilder.setRequiresAuth(true);
        requestBuilder.setBody(signUpRequest);
        // Same request as signUp, but the reply is read as a SocialSignInResponse, so callers can
        // take the user account and access token from it.
        return (SocialSignInResponse) NetworkCall.execute(requestBuilder.build(), Reflection.getOrCreateKotlinClass(SocialSignInResponse.class));
    }
}
