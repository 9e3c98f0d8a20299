/*
 * Gets tokens from the token URL in NetworkManager's REST config. Each call builds a POST request
 * with an Authorization header taken from AuthConfig. NetworkCall.execute runs the request, and
 * its result is returned as a Token. getStoredToken sends the configured credentials and grant
 * values to get a fresh token. updateToken exchanges a refresh token for a new one. Only these two
 * methods build requests.
 */
package com.ralvitia.networklib.auth;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;
import kotlin.NotImplementedError;

public final class RemoteAuthDataSource implements TokenRepository {

    private final AuthConfig authConfig;

    public RemoteAuthDataSource(AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    public boolean hasToken() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public Long insertToken(Token token) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public Token getStoredToken() {
        // The token URL is read at call time, so a change to the REST config applies to the next
        // request.
        NetworkRequest2.RequestBuilder<Token> reqBuilder = new NetworkRequest2.RequestBuilder<>(new PostRequestType(NetworkManager.instance.getRestConfig().getTokenUrl(), true));

        reqBuilder.addHeader("Authorization", authConfig.getAuthorizationHeader());

        // The credentials, scope, grant type, realm and auth type all come from AuthConfig and are
        // added through addQueryParam, not as headers.
        reqBuilder.addQueryParam("username", authConfig.getUsername());
        reqBuilder.addQueryParam("password", authConfig.getPassword());
        reqBuilder.addQueryParam("scope", authConfig.getScope());
        reqBuilder.addQueryParam("grant_type", authConfig.getAccessTokenGrantType());
        reqBuilder.addQueryParam("realm", authConfig.getRealm());
        reqBuilder.addQueryParam("authType", authConfig.getAuthType());

        NetworkRequest2<Token> request = reqBuilder.build();

        // Reflection.getOrCreateKotlinClass turns Token.class into the Kotlin class handed to
        // NetworkCall.execute, and the result is cast to Token.
        Token token = (Token) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(Token.class));
        return token;
    }

    @Override
    public Long saveToken(Token token) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public Token getSessionToken() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void clearTokens() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public Token updateToken(Token token) {
        String refreshToken = token.getRefreshToken();
        Token newToken = null;
        // If the token has no refresh token, no request is sent and null is returned.
        // CompositeAuthDataSource then stores nothing and also returns null.
        if(refreshToken != null) {
            NetworkRequest2.RequestBuilder<Token> reqBuilder = new NetworkRequest2.RequestBuilder<>(new PostRequestType(NetworkManager.instance.getRestConfig().getTokenUrl(), true));

            reqBuilder.addHeader("Authorization", authConfig.getAuthorizationHeader());

            // A refresh sends only the grant type and the refresh token. No username or password
            // is included, unlike getStoredToken.
            reqBuilder.addQueryParam("grant_type", authConfig.getRefreshTokenGrantType());
            reqBuilder.addQueryParam("refresh_token", refreshToken);

            NetworkRequest2<Token> request = reqBuilder.build();

            Token tempToken = (Token) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(Token.class));
            newToken = tempToken;
        }
        return newToken;
    }
}
