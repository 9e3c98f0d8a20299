package com.welmelio.stubs;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands for the backend's OAuth token endpoint, POST oauth/token (form-encoded, client Basic
 * Authorization header): grant_type client_credentials (default token), password (user sign-in,
 * username/password; status 229 while the e-mail is unverified) and refresh_token. Answers the
 * Token JSON the app reads, or the error envelope (invalid_client, invalid_grant,
 * unsupported_grant_type, unverified).
 */
public final class AuthEndpoints implements BackendServer.Module {
    public static final String TOKEN_PATH = "oauth/token";

    private final AuthService auth;

    public AuthEndpoints(AuthService auth) {
        this.auth = auth;
    }

    @Override
    public void install(BackendServer server) {
        server.handle("POST", TOKEN_PATH, this::token);
    }

    private MockResponse token(BackendServer.Call call) {
        if (!auth.isClient(call.header("Authorization"))) {
            return BackendServer.error(401, 401, "invalid_client", "Bad client credentials");
        }
        Map<String, String> form = call.form();
        String grantType = form.get("grant_type");
        AuthService.Grant grant;
        if ("client_credentials".equals(grantType)) {
            grant = auth.issue(null);
        } else if ("password".equals(grantType)) {
            if (!auth.checkPassword(form.get("username"), form.get("password"))) {
                return BackendServer.error(400, 400, "invalid_grant", "Bad credentials");
            }
            if (!auth.isVerified(form.get("username"))) {
                return BackendServer.error(400, 229, "unverified", "The e-mail address is not verified yet");
            }
            grant = auth.issue(form.get("username"));
        } else if ("refresh_token".equals(grantType)) {
            grant = auth.refresh(form.get("refresh_token"));
            if (grant == null) {
                return BackendServer.error(400, 400, "invalid_grant", "Invalid refresh token");
            }
        } else {
            return BackendServer.error(400, 400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
        }
        JsonObject body = new JsonObject();
        body.addProperty("access_token", grant.accessToken);
        body.addProperty("refresh_token", grant.refreshToken);
        body.addProperty("token_type", "bearer");
        body.addProperty("scope", form.containsKey("scope") ? form.get("scope") : "read");
        // expires_in says 3600 seconds, the token lifetime under OAuth 2.0, but this stub never
        // ends a token by time: a token stops working only after expireAccessTokens(), revoke(),
        // revokeAll() or a refresh.
        body.addProperty("expires_in", 3600);
        if (grant.user != null) {
            AuthService.User user = auth.user(grant.user);
            body.addProperty("crmId", user.crmId);
            body.addProperty("email", user.name);
        }
        return BackendServer.json(body);
    }
}
