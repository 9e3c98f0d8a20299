package com.welmelio.stubs.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands for the city back end's identity services that the common library's account jobs call:
 * password grant (token), social sign-in, self and social sign-up (external_auth_signup),
 * password recovery, verification e-mail, push-token registration and logout. Accounts, their
 * passwords, verification state, sessions and push tokens are kept in memory; answers use the
 * app's envelope {"status": {"code", "cause", "message"}} and OAuth errors {"error", ...}.
 * handle() returns null for paths it does not serve, so it can be chained with other servers.
 */
public class AccountBackend extends Dispatcher {

    /** One account as the server stores it. */
    public static final class Account {
        public String userId;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String phone;
        public boolean verified;
        public String socialToken;
        public int verificationMails;
        public int passwordResets;
        public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final Map<String, String> broadcastTokens = new LinkedHashMap<>();

    /** Adds an account as if it had signed up and (when verified) confirmed its e-mail. */
    public Account addAccount(String email, String password, String firstName, boolean verified) {
        Account a = new Account();
        a.userId = "u" + (accounts.size() + 1);
        a.email = email;
        a.password = password;
        a.firstName = firstName;
        a.verified = verified;
        accounts.put(email.toLowerCase(), a);
        return a;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse r = handle(request);
        return r != null ? r : new MockResponse().setResponseCode(404);
    }

    public MockResponse handle(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        int q = path.indexOf('?');
        String query = q >= 0 ? path.substring(q + 1) : "";
        if (q >= 0) path = path.substring(0, q);
        String body = request.getBody().clone().readUtf8();
        if (path.endsWith("oauth/token")) return token(form(body.isEmpty() ? query : body));
        if (path.endsWith("social_signin")) return socialSignIn(json(body));
        if (path.endsWith("rest/idm/account/v2/external_auth_signup")) return signUp(json(body));
        if (path.endsWith("rest/idm/user/v1/recover_password")) return recover(json(body));
        if (path.endsWith("rest/idm/account/v1/resend_mail")) return resend(json(body));
        if (path.endsWith("rest/mobile/v1/user_pn_token")) return userToken(request, json(body));
        if (path.endsWith("rest/mobile/v1/broadcast_pn_token")) return broadcastToken(json(body));
        if (path.endsWith("rest/idm/mobile/v1/logout")) return logout(request);
        return null;
    }

    private MockResponse token(Map<String, String> f) {
        Account a = find(f.get("username"));
        if (!"password".equals(f.get("grant_type")) || a == null || !a.password.equals(f.get("password"))) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            e.addProperty("error_description", "Bad credentials");
            return reply(400, e);
        }
        if (!a.verified) return status(401, 229, "E-mail address not verified");
        return reply(200, tokenOf(a));
    }

    private MockResponse socialSignIn(JsonObject b) {
        String accessToken = str(b, "accessToken");
        for (Account a : accounts.values()) {
            if (accessToken != null && accessToken.equals(a.socialToken)) {
                JsonObject o = signInUser(a);
                o.add("status", statusOf(200, "OK"));
                return reply(200, o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("status", statusOf(548, "Social sign-up required"));
        return reply(400, o);
    }

    private MockResponse signUp(JsonObject b) {
        JsonObject contact = b.has("userContact") ? b.getAsJsonObject("userContact") : new JsonObject();
        String email = str(contact, "emailAddress") != null ? str(contact, "emailAddress") : str(b, "userName");
        if (email == null || email.isEmpty()) return status(400, 233, "E-mail address missing");
        if (find(email) != null) return status(409, 233, "Account already exists");
        boolean social = "SocialAuth".equals(str(b, "citizenAuthType"));
        Account a = addAccount(email, social ? UUID.randomUUID().toString() : str(b, "userPassword"), str(contact, "firstName"), social);
        a.lastName = str(contact, "lastName");
        a.phone = str(contact, "secondaryPhone");
        if (social) {
            a.socialToken = str(b, "accessToken");
            JsonObject o = signInUser(a);
            o.add("status", statusOf(200, "OK"));
            return reply(200, o);
        }
        return status(200, 200, "Account created; verification e-mail sent");
    }

    private MockResponse recover(JsonObject b) {
        Account a = find(str(b, "userId"));
        if (a == null) return status(404, 224, "No account with this e-mail address");
        a.passwordResets++;
        return status(200, 200, "Password reset e-mail sent");
    }

    private MockResponse resend(JsonObject b) {
        Account a = find(str(b, "userId"));
        if (a == null) return status(404, 224, "No account with this e-mail address");
        a.verificationMails++;
        return status(200, 200, "Verification e-mail sent");
    }

    private MockResponse userToken(RecordedRequest request, JsonObject b) {
        Account a = bySession(request);
        if (a == null || !a.userId.equals(str(b, "userId"))) return status(401, 401, "Not signed in");
        JsonArray tokens = b.has("deviceToken") ? b.getAsJsonArray("deviceToken") : new JsonArray();
        for (JsonElement t : tokens) {
            JsonObject d = t.getAsJsonObject();
            a.deviceTokens.put(str(d, "deviceId"), str(d, "token"));
        }
        return status(200, 200, "Registered");
    }

    private MockResponse broadcastToken(JsonObject b) {
        String deviceId = str(b, "deviceId");
        if (deviceId == null) return status(400, 400, "deviceId missing");
        broadcastTokens.put(deviceId, str(b, "token"));
        return status(200, 200, "Registered");
    }

    private MockResponse logout(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        if (token == null || sessions.remove(token) == null) return status(401, 401, "Not signed in");
        return status(200, 200, "Signed out");
    }

    private JsonObject tokenOf(Account a) {
        String access = UUID.randomUUID().toString();
        sessions.put(access, a.email.toLowerCase());
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", UUID.randomUUID().toString());
        t.addProperty("token_type", "bearer");
        t.addProperty("scope", "write");
        t.addProperty("crmId", a.userId);
        t.addProperty("email", a.email);
        t.addProperty("mobile", a.phone);
        t.addProperty("session_token", true);
        t.addProperty("isOtpRequire", false);
        return t;
    }

    private JsonObject signInUser(Account a) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", a.userId);
        profile.addProperty("firstName", a.firstName);
        profile.addProperty("lastName", a.lastName);
        profile.addProperty("primaryEmailId", a.email);
        profile.addProperty("mobile", a.phone);
        profile.addProperty("pnEnabled", true);
        JsonArray roles = new JsonArray();
        roles.add("Citizen");
        profile.add("userRole", roles);
        profile.add("addressList", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("tokenRes", tokenOf(a));
        o.addProperty("isAdmin", false);
        o.add("userProfilePojo", profile);
        return o;
    }

    private Account bySession(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        String email = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
        return email != null ? accounts.get(email) : null;
    }

    private Account find(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    private static JsonObject statusOf(int code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("cause", message);
        s.addProperty("message", message);
        return s;
    }

    private static MockResponse status(int http, int code, String message) {
        JsonObject o = new JsonObject();
        o.add("status", statusOf(code, message));
        return reply(http, o);
    }

    private static MockResponse reply(int http, JsonObject body) {
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
