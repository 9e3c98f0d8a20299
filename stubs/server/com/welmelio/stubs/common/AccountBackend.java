package com.welmelio.stubs.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands for the city back end's identity services that the common library's account jobs call,
 * as a module of the shared local BackendServer: social sign-in (oauth/social), self and social
 * sign-up (external_auth_signup), password recovery, verification e-mail, push-token
 * registration and sign-out (logout). Passwords and sessions are those of the server's token
 * service (server.auth(), POST oauth/token): a sign-up registers the user there, and a social sign-in
 * gets the user's session from it as the password grant does. Accounts, their verification
 * state, the mails sent and the push tokens are kept in memory; answers use the app's envelope
 * {"status": {"code", "cause", "message"}}.
 * The social providers' own user-info service is {@link #addProviderAccount}: what the provider
 * tells the back end about the person behind a provider access token.
 */
public class AccountBackend implements BackendServer.Module {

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

    /** A person as a social provider knows them. */
    private static final class ProviderAccount {
        final String email;
        final String firstName;
        final String lastName;

        ProviderAccount(String email, String firstName, String lastName) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final String CLIENT_ID = "identity-service";
    private final String clientSecret = UUID.randomUUID().toString();

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> broadcastTokens = new LinkedHashMap<>();
    /** Sessions ended through the logout endpoint. */
    public volatile int logouts;
    private final Map<String, ProviderAccount> providerAccounts = new LinkedHashMap<>();
    private BackendServer server;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        server.auth().addClient(CLIENT_ID, clientSecret);
        server.handle("POST", "oauth/social", call -> socialSignIn(call.jsonBody()));
        server.handle("POST", "rest/idm/account/v2/external_auth_signup", call -> signUp(call.jsonBody()));
        server.handle("POST", "rest/idm/user/v1/recover_password", call -> recover(call.jsonBody()));
        server.handle("POST", "rest/idm/account/v1/resend_mail", call -> resend(call.jsonBody()));
        server.handle("POST", "rest/mobile/v1/user_pn_token", this::userToken);
        server.handle("POST", "rest/mobile/v1/broadcast_pn_token", call -> broadcastToken(call.jsonBody()));
        server.handle("POST", "rest/idm/mobile/v1/logout", call -> logout(call.jsonBody()));
    }

    /** Adds an account as if it had signed up and (when verified) confirmed its e-mail. */
    public synchronized Account addAccount(String email, String password, String firstName, boolean verified) {
        Account a = new Account();
        a.userId = "u" + (accounts.size() + 1);
        a.email = email;
        a.password = password;
        a.firstName = firstName;
        a.verified = verified;
        accounts.put(email.toLowerCase(), a);
        server.auth().addUser(email, password).verified = verified;
        return a;
    }

    /** The user follows the link of the verification e-mail: the account may sign in from now on. */
    public synchronized void confirmEmail(String email) {
        Account a = find(email);
        a.verified = true;
        server.auth().user(a.email).verified = true;
    }

    /** Registers what a social provider answers for one of its access tokens. */
    public synchronized void addProviderAccount(String accessToken, String email, String firstName, String lastName) {
        providerAccounts.put(accessToken, new ProviderAccount(email, firstName, lastName));
    }

    public synchronized Account account(String email) {
        return find(email);
    }

    private synchronized MockResponse socialSignIn(JsonObject b) throws Exception {
        String accessToken = str(b, "accessToken");
        for (Account a : accounts.values()) {
            if (accessToken != null && accessToken.equals(a.socialToken)) {
                JsonObject o = signInUser(a);
                o.add("status", statusOf(200, "OK"));
                return reply(200, o);
            }
        }
        // No account for this provider user yet: the app offers the social sign-up, prefilled
        // with what the provider knows.
        ProviderAccount p = accessToken == null ? null : providerAccounts.get(accessToken);
        if (p == null) return status(401, 401, "The social account could not be verified");
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", p.firstName);
        profile.addProperty("lastName", p.lastName);
        profile.addProperty("primaryEmailId", p.email);
        JsonObject o = new JsonObject();
        o.add("userProfilePojo", profile);
        o.add("status", statusOf(548, "Social sign-up required"));
        return reply(400, o);
    }

    private synchronized MockResponse signUp(JsonObject b) throws Exception {
        JsonObject contact = b.has("userContact") ? b.getAsJsonObject("userContact") : new JsonObject();
        String email = str(contact, "emailAddress") != null ? str(contact, "emailAddress") : str(b, "userName");
        if (email == null || email.isEmpty()) return status(400, 233, "E-mail address missing");
        if (find(email) != null) return status(409, 233, "An account with this e-mail address already exists");
        boolean social = "SocialAuth".equals(str(b, "citizenAuthType"));
        if (social && !providerAccounts.containsKey(str(b, "accessToken"))) {
            return status(401, 401, "The social account could not be verified");
        }
        if (!social && (str(b, "userPassword") == null || str(b, "userPassword").isEmpty())) {
            return status(400, 233, "Password missing");
        }
        Account a = addAccount(email, social ? UUID.randomUUID().toString() : str(b, "userPassword"),
                str(contact, "firstName"), social);
        a.lastName = str(contact, "lastName");
        a.phone = str(contact, "secondaryPhone");
        server.auth().user(a.email).firstName = a.firstName;
        server.auth().user(a.email).lastName = a.lastName;
        if (social) {
            a.socialToken = str(b, "accessToken");
            JsonObject o = signInUser(a);
            o.add("status", statusOf(200, "OK"));
            return reply(200, o);
        }
        a.verificationMails++;
        return status(200, 200, "Account created; verification e-mail sent");
    }

    private synchronized MockResponse recover(JsonObject b) {
        Account a = find(str(b, "userId"));
        if (a == null) return status(404, 224, "No account with this e-mail address");
        a.passwordResets++;
        return status(200, 200, "Password reset e-mail sent");
    }

    private synchronized MockResponse resend(JsonObject b) {
        Account a = find(str(b, "userId"));
        if (a == null) return status(404, 224, "No account with this e-mail address");
        a.verificationMails++;
        return status(200, 200, "Verification e-mail sent");
    }

    private synchronized MockResponse userToken(BackendServer.Call call) {
        String user = server.auth().bearerUser(call);
        Account a = user == null ? null : find(user);
        if (a == null) return status(401, 401, "Not signed in");
        JsonObject b = call.jsonBody();
        JsonArray tokens = b.has("deviceToken") ? b.getAsJsonArray("deviceToken") : new JsonArray();
        for (JsonElement t : tokens) {
            JsonObject d = t.getAsJsonObject();
            a.deviceTokens.put(str(d, "deviceId"), str(d, "token"));
        }
        return status(200, 200, "Registered");
    }

    private synchronized MockResponse broadcastToken(JsonObject b) {
        String deviceId = str(b, "deviceId");
        if (deviceId == null) return status(400, 400, "deviceId missing");
        broadcastTokens.put(deviceId, str(b, "token"));
        return status(200, 200, "Registered");
    }

    /** Ends the session of the body's access token and forgets the device's push token for its user. */
    private synchronized MockResponse logout(JsonObject b) {
        AuthService.Grant grant = server.auth().revoke(str(b, "token"));
        if (grant == null || grant.user == null) return status(401, 401, "Not signed in");
        Account a = find(grant.user);
        if (a != null) a.deviceTokens.values().removeIf(t -> t != null && t.equals(str(b, "notiToken")));
        logouts++;
        return status(200, 200, "Signed out");
    }

    /** A session of the token service for the account (its password grant). */
    private JsonObject session(Account a) throws Exception {
        Request request = new Request.Builder().url(server.url("oauth/token"))
                .header("Authorization", AuthService.basicHeader(CLIENT_ID, clientSecret))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", a.email)
                        .add("password", a.password).add("scope", "write").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject signInUser(Account a) throws Exception {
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
        o.add("tokenRes", session(a));
        o.addProperty("isAdmin", false);
        o.add("userProfilePojo", profile);
        return o;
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
}
