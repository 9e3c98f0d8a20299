package com.welmelio.stubs;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for the backend's OAuth server state: registered clients (checked through the Basic
 * Authorization header), users (password grant) and the tokens it issued. Other endpoints check
 * a request's Bearer token with {@link #bearerUser(BackendServer.Call)}.
 */
public final class AuthService {

    /** An issued token pair; user is null for a client (default) token. */
    public static final class Grant {
        public final String accessToken;
        public final String refreshToken;
        public final String user;
        public volatile boolean expired;

        Grant(String user) {
            this.accessToken = UUID.randomUUID().toString();
            this.refreshToken = UUID.randomUUID().toString();
            this.user = user;
        }
    }

    /** A registered user: password, CRM id and whether the e-mail address is confirmed. */
    public static final class User {
        public final String name;
        public final String password;
        public final String crmId;
        public volatile boolean verified = true;
        /** The names the account signed up with; the profile service starts from them. */
        public volatile String firstName;
        public volatile String lastName;

        User(String name, String password, String crmId) {
            this.name = name;
            this.password = password;
            this.crmId = crmId;
        }
    }

    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Grant> byAccess = new ConcurrentHashMap<>();
    private final Map<String, Grant> byRefresh = new ConcurrentHashMap<>();

    public void addClient(String clientId, String secret) {
        clients.put(clientId, secret);
    }

    public User addUser(String name, String password) {
        User user = new User(name, password, "CRM-" + (users.size() + 1));
        users.put(name, user);
        return user;
    }

    public User user(String name) {
        return users.get(name);
    }

    /** The Basic header value a registered client sends. */
    public static String basicHeader(String clientId, String secret) {
        return "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + secret).getBytes());
    }

    boolean isClient(String authorization) {
        for (Map.Entry<String, String> c : clients.entrySet()) {
            if (basicHeader(c.getKey(), c.getValue()).equals(authorization)) {
                return true;
            }
        }
        return false;
    }

    boolean checkPassword(String name, String password) {
        User user = users.get(name);
        return user != null && user.password.equals(password);
    }

    Grant issue(String user) {
        Grant grant = new Grant(user);
        byAccess.put(grant.accessToken, grant);
        byRefresh.put(grant.refreshToken, grant);
        return grant;
    }

    /** Exchanges a refresh token: the old pair is dropped, a new one issued for the same user. */
    Grant refresh(String refreshToken) {
        Grant old = byRefresh.remove(refreshToken);
        if (old == null) {
            return null;
        }
        byAccess.remove(old.accessToken);
        return issue(old.user);
    }

    /** Ends the session of one access token (its refresh token too); returns its grant or null. */
    public Grant revoke(String accessToken) {
        Grant grant = accessToken == null ? null : byAccess.remove(accessToken);
        if (grant != null) {
            byRefresh.remove(grant.refreshToken);
        }
        return grant;
    }

    boolean isVerified(String name) {
        User user = users.get(name);
        return user != null && user.verified;
    }

    /** Marks every access token issued so far as expired (refresh tokens stay valid). */
    public void expireAccessTokens() {
        for (Grant g : byAccess.values()) {
            g.expired = true;
        }
    }

    /** Ends every session: all access and refresh tokens issued so far stop working. */
    public void revokeAll() {
        byAccess.clear();
        byRefresh.clear();
    }

    /** The valid grant behind a request's Bearer header, or null. */
    public Grant bearer(BackendServer.Call call) {
        String header = call.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Grant grant = byAccess.get(header.substring(7));
        return grant == null || grant.expired ? null : grant;
    }

    /** The user name of a request's valid Bearer token ("" for a client token), or null. */
    public String bearerUser(BackendServer.Call call) {
        Grant grant = bearer(call);
        return grant == null ? null : (grant.user == null ? "" : grant.user);
    }

    public int issuedCount() {
        return byAccess.size();
    }
}
