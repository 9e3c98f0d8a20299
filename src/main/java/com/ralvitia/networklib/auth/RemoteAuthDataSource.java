package com.ralvitia.networklib.auth;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.NetworkRequest;
import com.ralvitia.networklib.network.PostRequestType;

import k.a0.d.v;
import kotlin.NotImplementedError;

/**
 * Network-backed TokenRepository. getStoredToken requests a new token from the configured
 * credentials, and updateToken exchanges a refresh token. Each request is a POST built on the
 * shared NetworkManager rest config.
 */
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
        NetworkRequest.RequestBuilder reqBuilder = new NetworkRequest.RequestBuilder(new PostRequestType(NetworkManager.Companion.getInstance().getRestConfig(), true));

        // Both requests send the same Authorization header from AuthConfig. The user credentials
        // travel separately as query parameters.
        reqBuilder.addHeader("Authorization", authConfig.getAuthorizationHeader());

        reqBuilder.addQueryParam("username", authConfig.getUsername());
        reqBuilder.addQueryParam("password", authConfig.getPassword());
        reqBuilder.addQueryParam("scope", authConfig.getScope());
        reqBuilder.addQueryParam("grant_type", authConfig.getGrantType());
        reqBuilder.addQueryParam("realm", authConfig.getRealm());
        reqBuilder.addQueryParam("authType", authConfig.getAuthType());

        NetworkRequest request = reqBuilder.build();

        // The parsed Token is returned as-is, even when its error field is set.
        // CompositeAuthDataSource decides whether to keep it.
        Token token = (Token) NetworkCall.execute(request, v.a(Token.class));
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
        // With no refresh token, no request is made and null is returned. Callers must read null
        // as "no new token".
        if(refreshToken != null) {
            NetworkRequest.RequestBuilder reqBuilder = new NetworkRequest.RequestBuilder(new PostRequestType(NetworkManager.Companion.getInstance().getRestConfig(), true));

            reqBuilder.addHeader("Authorization", authConfig.getAuthorizationHeader());

            // This uses the refresh grant type, a separate config value from the grant type sent
            // by getStoredToken.
            reqBuilder.addQueryParam("grant_type", authConfig.getRefreshGrantType());
            reqBuilder.addQueryParam("refresh_token", refreshToken);

            NetworkRequest request = reqBuilder.build();

            Token tempToken = (Token) NetworkCall.execute(request, v.a(Token.class));
            newToken = tempToken;
        }
        return newToken;
    }
}
