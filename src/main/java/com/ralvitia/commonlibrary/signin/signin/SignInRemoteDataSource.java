/*
 * Makes the two sign-in network calls. authenticate posts a password grant to the token URL from
 * NetworkManager's REST config, and socialSignIn posts a request body to the social sign-in URL.
 * Each builds a NetworkRequest2, runs it through NetworkCall.execute and casts the result to the
 * Kotlin class it asked for.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import java.util.HashMap;

import kotlin.jvm.internal.Reflection;

public class SignInRemoteDataSource {

    public Token authenticate(String userName, String password) {

        // The credentials and the fixed scope, authType, realm and grant_type values travel as
        // query parameters, not as a body. The Authorization header comes from AuthManager's
        // config.
        HashMap<String, String> params = new HashMap<>();
        params.put("username",userName);
        params.put("password",password);
        params.put("scope","write");
        params.put("authType","SelfSignup");
        params.put("realm","Citizen");
        params.put("grant_type","password");

        NetworkRequest2.RequestBuilder builder =
                new NetworkRequest2.RequestBuilder<>(new PostRequestType(NetworkManager.instance.getRestConfig().getTokenUrl(),true));
        builder.addHeader("Authorization",AuthManager.instance.getConfig().getAuthorizationHeader());
        builder.addQueryParams(params);
        NetworkRequest2 call = builder.build();

        return (Token) NetworkCall.execute(call, Reflection.getOrCreateKotlinClass(Token.class));
    }



    public SocialSignInResponse socialSignIn(SocialSignInRequest socialSignInRequest) {

        // The flag argument is left at its default value (mask bit 2).
        NetworkRequest2.RequestBuilder builder =
                new NetworkRequest2.RequestBuilder<>(new PostRequestType(NetworkManager.instance.getRestConfig().getSocialSignInUrl(),false, 2, null));
        builder.addHeader("Content-Type", "application/json");
        // Sent as JSON and marked as needing auth, instead of carrying an explicit Authorization
        // header as authenticate does.
        builder.setRequiresAuth(true);
        builder.setBody(socialSignInRequest);

        NetworkRequest2 call = builder.build();

        return (SocialSignInResponse)NetworkCall.execute(call, Reflection.getOrCreateKotlinClass(SocialSignInResponse.class));
    }
}
