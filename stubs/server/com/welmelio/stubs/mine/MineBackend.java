package com.welmelio.stubs.mine;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands for the city back end's account and "my requests" services (the endpoints the app's
 * myservicerequest, myprofile, account, notificationsettings and changepassword code calls):
 * it keeps accounts, sessions, profile photos and each user's service requests in memory and
 * answers from what it stored. handle() returns null for paths it does not serve, so it can be
 * chained with other local servers.
 */
public class MineBackend extends Dispatcher {

    /** One account as the server stores it. */
    public static final class Account {
        public String userId;
        public String crmId;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String mobile;
        public boolean pnEnabled = true;
        public String profilePath;
        byte[] photo;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> requests = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private String baseUrl = "";

    /** Base URL of the server this back end answers on; profile photo paths are made from it. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public synchronized Account addAccount(String userId, String crmId, String email, String password,
                                           String firstName, String lastName) {
        Account a = new Account();
        a.userId = userId;
        a.crmId = crmId;
        a.email = email;
        a.password = password;
        a.firstName = firstName;
        a.lastName = lastName;
        accounts.put(userId, a);
        return a;
    }

    public synchronized Account account(String userId) {
        return accounts.get(userId);
    }

    /** The account whose e-mail and password match, or null (used by a sign-in endpoint). */
    public synchronized Account signIn(String email, String password) {
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email) && a.password.equals(password)) return a;
        }
        return null;
    }

    /** Binds a bearer access token to a user, as the sign-in endpoint does when it issues one. */
    public synchronized void addSession(String accessToken, String userId) {
        sessions.put(accessToken, userId);
    }

    /**
     * Stores a service request submitted by the user. The object uses the list keys (caseId,
     * caseType, caseCurState, caseCreatedDate, address, mediaData) and may carry the details keys
     * (category, srDescription, serviceSpecificData, templateObject, gISData, ...).
     */
    public synchronized void addServiceRequest(String userId, JsonObject request) {
        requests.computeIfAbsent(userId, k -> new ArrayList<>()).add(request);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse r = handle(request);
        return r != null ? r : new MockResponse().setResponseCode(404);
    }

    public synchronized MockResponse handle(RecordedRequest request) {
        String full = request.getPath();
        final String path = full.indexOf('?') >= 0 ? full.substring(0, full.indexOf('?')) : full;
        if (path.startsWith("/files/profile/")) return photo(path.substring("/files/profile/".length()));
        if (path.endsWith("rest/intake/v1/my_srs")) return withUser(request, a -> mySrs(a, json(request)));
        if (path.contains("rest/inspection_case/v1/complaint/"))
            return withUser(request, a -> details(a, path.substring(path.lastIndexOf('/') + 1)));
        if (path.endsWith("rest/crm/contact/v1/get_user_profile_image")) return withUser(request, a -> profile(a, json(request)));
        if (path.endsWith("rest/crm/contact/v1/update_profile")) return withUser(request, a -> updateProfile(a, request));
        if (path.endsWith("rest/crm/contact/v1/update_pn_preferences")) return withUser(request, a -> {
            JsonObject body = json(request);
            if (body.has("pnEnabled") && !body.get("pnEnabled").isJsonNull()) a.pnEnabled = body.get("pnEnabled").getAsBoolean();
            return ok("{\"extra\":\"" + (a.pnEnabled ? "enabled" : "disabled") + "\"}");
        });
        if (path.endsWith("rest/idm/user/v1/change_password")) return withUser(request, a -> changePassword(a, json(request)));
        return null;
    }

    private interface Handler {
        MockResponse run(Account account);
    }

    private MockResponse withUser(RecordedRequest request, Handler handler) {
        String auth = request.getHeader("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Account a = token != null && sessions.containsKey(token) ? accounts.get(sessions.get(token)) : null;
        if (a == null) return error(401, 4001, "Unauthorized", "Please sign in again.");
        return handler.run(a);
    }

    private MockResponse mySrs(Account a, JsonObject body) {
        boolean open = !body.has("isOpenSr") || body.get("isOpenSr").getAsBoolean();
        int page = body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 25;
        List<JsonObject> matching = new ArrayList<>();
        List<JsonObject> mine = requests.getOrDefault(a.userId, new ArrayList<>());
        // newest first, as the app asks for caseCreatedDate desc
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject sr = mine.get(i);
            boolean closed = "Closed".equalsIgnoreCase(str(sr, "caseCurState"));
            if (closed != open) matching.add(sr);
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) pageItems.add(matching.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("totalRecords", matching.size());
        out.add("response", pageItems);
        return ok(out.toString());
    }

    private MockResponse details(Account a, String srNumber) {
        for (JsonObject sr : requests.getOrDefault(a.userId, new ArrayList<>())) {
            if (srNumber.equals(str(sr, "caseId"))) {
                JsonObject d = sr.deepCopy();
                d.addProperty("srNumber", srNumber);
                if (!d.has("currentStatus")) d.addProperty("currentStatus", str(sr, "caseCurState"));
                if (!d.has("currentDate")) d.addProperty("currentDate", str(sr, "caseCreatedDate"));
                if (!d.has("srWorkgroup")) d.addProperty("srWorkgroup", str(sr, "caseType"));
                JsonObject out = new JsonObject();
                out.add("Response", d);
                return ok(out.toString());
            }
        }
        return error(404, 404, "Not found", "No service request " + srNumber + ".");
    }

    private MockResponse profile(Account a, JsonObject body) {
        if (body.has("crmId") && !body.get("crmId").isJsonNull() && !a.crmId.equals(body.get("crmId").getAsString())) {
            return error(403, 403, "Forbidden", "Not your account.");
        }
        JsonObject p = new JsonObject();
        p.addProperty("firstName", a.firstName);
        p.addProperty("lastName", a.lastName);
        p.addProperty("primaryEmailId", a.email);
        p.addProperty("emailId", a.email);
        p.addProperty("userId", a.userId);
        p.addProperty("mobile", a.mobile);
        p.addProperty("pnEnabled", a.pnEnabled);
        p.addProperty("receiveEmergencyNotifications", false);
        if (a.profilePath != null) p.addProperty("userProfilePath", a.profilePath);
        JsonArray roles = new JsonArray();
        roles.add("CITIZEN");
        p.add("userRole", roles);
        JsonObject out = new JsonObject();
        out.add("userProfilePojo", p);
        out.addProperty("isAdmin", false);
        out.addProperty("isStaff", false);
        out.addProperty("isCitizen", true);
        return ok(out.toString());
    }

    private MockResponse updateProfile(Account a, RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        JsonObject json = null;
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Part part : parts(body, boundary)) {
                if (part.filename != null || "file".equals(part.name)) file = part.data;
                else if (part.name != null) json = JsonParser.parseString(new String(part.data, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } else {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (json == null) return error(400, 400, "Bad request", "No profile data.");
        JsonObject data = json.has("data") ? json.getAsJsonObject("data") : json;
        if (data.has("crmId") && !data.get("crmId").isJsonNull() && !a.crmId.equals(data.get("crmId").getAsString())) {
            return error(403, 403, "Forbidden", "Not your account.");
        }
        if (data.has("firstName")) a.firstName = data.get("firstName").getAsString();
        if (data.has("lastName")) a.lastName = data.get("lastName").getAsString();
        if (data.has("contactDetails") && data.getAsJsonArray("contactDetails").size() > 0) {
            JsonElement phone = data.getAsJsonArray("contactDetails").get(0).getAsJsonObject().get("phoneNumberFull");
            a.mobile = phone == null || phone.isJsonNull() ? null : phone.getAsString();
        }
        if (file != null) {
            a.photo = file;
            a.profilePath = baseUrl + "files/profile/" + a.userId + ".jpg";
        }
        return ok("{\"extra\":\"updated\"}");
    }

    private MockResponse photo(String name) {
        for (Account a : accounts.values()) {
            if (name.equals(a.userId + ".jpg") && a.photo != null) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(a.photo));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse changePassword(Account a, JsonObject body) {
        if (!a.userId.equals(str(body, "userId"))) return error(403, 403, "Forbidden", "Not your account.");
        if (!a.password.equals(str(body, "oldPassword"))) {
            return error(400, 4002, "Incorrect password", "The old password is not correct.");
        }
        String next = str(body, "newPassword");
        if (next == null || next.isEmpty()) return error(400, 400, "Bad request", "A new password is required.");
        a.password = next;
        return ok("{\"extra\":\"password changed\"}");
    }

    private static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : text.substring(start, headersEnd).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    p.name = attribute(line, "name");
                    p.filename = attribute(line, "filename");
                }
            }
            p.data = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            out.add(p);
            at = next + 2;
        }
        return out;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static JsonObject json(RecordedRequest request) {
        String s = request.getBody().readUtf8();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static MockResponse ok(String json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
    }

    private static MockResponse error(int http, int code, String cause, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("cause", cause);
        status.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("status", status);
        out.addProperty("error", cause);
        out.addProperty("errorDescription", message);
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json").setBody(out.toString());
    }
}
