package com.ralvitia.networklib.auth;

/**
 * OAuth client settings for the token endpoint: the client Authorization header, the client
 * credentials, scope, realm and auth type of the default (client) token, the grant types of the
 * access and refresh token requests, and the default OAuth token marker.
 */
public interface AuthConfig {
    String getAuthorizationHeader();

    String getUsername();

    String getPassword();

    String getScope();

    String getRealm();

    String getAuthType();

    String getDefaultOAuthToken();

    boolean shouldValidate();

    String getAccessTokenGrantType();

    String getRefreshTokenGrantType();
}
