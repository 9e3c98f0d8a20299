/*
 * Registers handlers on the shared BackendServer for listing and opening the user's service
 * requests, reading and updating the profile, setting push preferences, changing the password and
 * serving profile photos. Every route except the photo one goes through withUser, which answers
 * 401 when the Bearer token names no user. Otherwise it runs the handler under this module's lock
 * on that user's Profile, which is created on first use with the names of the auth account.
 * Request lists merge those added through addServiceRequest with SrStore entries whose e-mail
 * matches the user name, ignoring case. A photo uploaded as a multipart part is kept in memory and
 * served without a token at files/profile/ plus the hex hash of the name and ".jpg".
 */
package com.welmelio.stubs.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.sr.SrStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stands for the city back end's account and "my requests" services (what the app's
 * myservicerequest, myprofile, account, notificationsettings and changepassword code calls), as a
 * module of the shared local BackendServer. The signed-in user is the one behind the request's
 * Bearer token (server.auth()); profiles, photos, push preferences and the user's service requests
 * are kept in memory and every answer comes from what was stored.
 */
public final class MineBackend implements BackendServer.Module {

    /** The profile the server keeps for one signed-in user (keyed by the sign-in name). */
    public static final class Profile {
        public final String name;
        public String firstName;
        public String lastName;
        public String mobile;
        public boolean pnEnabled = true;
        public String profilePath;
        public byte[] photo;

        Profile(String name) {
            this.name = name;
        }
    }

    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> requests = new LinkedHashMap<>();
    private BackendServer server;
    private SrStore srStore;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        server.handle("POST", "rest/intake/v1/my_srs", call -> withUser(call, p -> mySrs(p, call.jsonBody())));
        server.handle("GET", "rest/inspection_case/v1/complaint/*",
                call -> withUser(call, p -> details(p, call.path.substring(call.path.lastIndexOf('/') + 1))));
        server.handle("POST", "rest/crm/contact/v1/get_user_profile_image", call -> withUser(call, this::profile));
        server.handle("POST", "rest/crm/contact/v1/update_profile", call -> withUser(call, p -> updateProfile(p, call)));
        server.handle("POST", "rest/crm/contact/v1/update_pn_preferences", call -> withUser(call, p -> {
            JsonObject body = call.jsonBody();
            if (body.has("pnEnabled") && !body.get("pnEnabled").isJsonNull()) {
                p.pnEnabled = body.get("pnEnabled").getAsBoolean();
            }
            return BackendServer.json("{\"extra\":\"" + (p.pnEnabled ? "enabled" : "disabled") + "\"}");
        }));
        server.handle("POST", "rest/idm/user/v1/change_password", call -> withUser(call, p -> changePassword(p, call.jsonBody())));
        server.handle("GET", "files/profile/*", call -> photo(call.path.substring(call.path.lastIndexOf('/') + 1)));
    }

    /** Requests submitted through the service-request server by the user's e-mail count as theirs. */
    public void setSrStore(SrStore srStore) {
        this.srStore = srStore;
    }

    /** The stored profile of a user, created with the given names when first asked for. */
    public synchronized Profile addProfile(String name, String firstName, String lastName) {
        Profile p = profile(name);
        p.firstName = firstName;
        p.lastName = lastName;
        return p;
    }

    public synchronized Profile profile(String name) {
        return profiles.computeIfAbsent(name, n -> {
            // a new profile starts from the names the account signed up with
            Profile p = new Profile(n);
            AuthService.User user = server == null ? null : server.auth().user(n);
            if (user != null) {
                p.firstName = user.firstName;
                p.lastName = user.lastName;
            }
            return p;
        });
    }

    /**
     * Stores a service request of the user. The object uses the list keys (caseId, caseType,
     * caseCurState, caseCreatedDate, address, mediaData) and may carry the details keys (category,
     * srDescription, serviceSpecificData, templateObject, gISData, ...).
     */
    public synchronized void addServiceRequest(String name, JsonObject request) {
        requests.computeIfAbsent(name, k -> new ArrayList<>()).add(request);
    }

    private interface UserHandler {
        MockResponse run(Profile profile) throws Exception;
    }

    private MockResponse withUser(BackendServer.Call call, UserHandler handler) throws Exception {
        String name = server.auth().bearerUser(call);
        if (name == null || name.isEmpty()) {
            return BackendServer.error(401, 234, "invalid_token", "Access token expired or unknown");
        }
        synchronized (this) {
            return handler.run(profile(name));
        }
    }

    private MockResponse mySrs(Profile p, JsonObject body) {
        boolean open = !body.has("isOpenSr") || body.get("isOpenSr").getAsBoolean();
        int page = body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 25;
        List<JsonObject> mine = requestsOf(p);
        List<JsonObject> matching = new ArrayList<>();
        // newest first, as the app asks for caseCreatedDate desc
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject sr = mine.get(i);
            boolean closed = "Closed".equalsIgnoreCase(str(sr, "caseCurState"));
            if (closed != open) {
                matching.add(sr);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalRecords", matching.size());
        out.add("response", pageItems);
        return BackendServer.json(out);
    }

    private MockResponse details(Profile p, String srNumber) {
        for (JsonObject sr : requestsOf(p)) {
            if (srNumber.equals(str(sr, "caseId"))) {
                JsonObject d = sr.deepCopy();
                d.addProperty("srNumber", srNumber);
                if (!d.has("currentStatus")) d.addProperty("currentStatus", str(sr, "caseCurState"));
                if (!d.has("currentDate")) d.addProperty("currentDate", str(sr, "caseCreatedDate"));
                if (!d.has("srWorkgroup")) d.addProperty("srWorkgroup", str(sr, "caseType"));
                JsonObject out = new JsonObject();
                out.add("Response", d);
                return BackendServer.json(out);
            }
        }
        return BackendServer.error(404, 404, "not_found", "No service request " + srNumber + ".");
    }

    /** The user's requests: those stored here, then those submitted by their e-mail to the SR server. */
    private List<JsonObject> requestsOf(Profile p) {
        List<JsonObject> all = new ArrayList<>(requests.getOrDefault(p.name, new ArrayList<>()));
        if (srStore == null) {
            return all;
        }
        for (SrStore.StoredRequest r : srStore.requests()) {
            if (!p.name.equalsIgnoreCase(r.email())) {
                continue;
            }
            JsonObject sr = new JsonObject();
            sr.addProperty("caseId", r.srNumber);
            sr.addProperty("caseType", srStore.typeName(r.typeId()));
            sr.addProperty("caseTypeId", r.typeId());
            sr.addProperty("caseCurState", r.status);
            sr.addProperty("caseCreatedDate", r.createdDate);
            sr.addProperty("address", r.address());
            JsonArray media = new JsonArray();
            for (int i = 0; i < r.photos.size(); i++) {
                media.add(server.url(com.welmelio.stubs.sr.SrBackend.mediaPath(r, i).substring(1)));
            }
            sr.add("mediaData", media);
            sr.addProperty("srDescription", str(r.serviceRequest, "description"));
            JsonElement specific = r.serviceRequest.get("serviceSpecificData");
            if (specific != null && !specific.isJsonNull()) {
                sr.addProperty("serviceSpecificData", specific.isJsonPrimitive() ? specific.getAsString() : specific.toString());
            }
            if (r.latitude() != null && r.longitude() != null) {
                JsonObject gis = new JsonObject();
                JsonArray coordinates = new JsonArray();
                coordinates.add(r.latitude());
                coordinates.add(r.longitude());
                gis.add("coordinates", coordinates);
                gis.addProperty("address", r.address());
                sr.add("gISData", gis);
            }
            all.add(sr);
        }
        return all;
    }

    private MockResponse profile(Profile p) {
        JsonObject pojo = new JsonObject();
        pojo.addProperty("firstName", p.firstName);
        pojo.addProperty("lastName", p.lastName);
        pojo.addProperty("primaryEmailId", p.name);
        pojo.addProperty("emailId", p.name);
        pojo.addProperty("userId", p.name);
        pojo.addProperty("mobile", p.mobile);
        pojo.addProperty("pnEnabled", p.pnEnabled);
        pojo.addProperty("receiveEmergencyNotifications", false);
        if (p.profilePath != null) {
            pojo.addProperty("userProfilePath", p.profilePath);
        }
        JsonArray roles = new JsonArray();
        roles.add("CITIZEN");
        pojo.add("userRole", roles);
        JsonObject out = new JsonObject();
        out.add("userProfilePojo", pojo);
        out.addProperty("isAdmin", false);
        out.addProperty("isStaff", false);
        out.addProperty("isCitizen", true);
        return BackendServer.json(out);
    }

    private MockResponse updateProfile(Profile p, BackendServer.Call call) {
        String type = call.header("Content-Type");
        byte[] body = call.request.getBody().clone().readByteArray(); // the photo is binary: not call.body's text
        JsonObject json = null;
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Part part : parts(body, boundary)) {
                if (part.filename != null || "file".equals(part.name)) {
                    file = part.data;
                } else if (part.name != null) {
                    json = JsonParser.parseString(new String(part.data, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        } else {
            json = call.jsonBody();
        }
        if (json == null) {
            return BackendServer.error(400, 400, "invalid_request", "No profile data.");
        }
        JsonObject data = json.has("data") ? json.getAsJsonObject("data") : json;
        if (data.has("firstName")) p.firstName = data.get("firstName").getAsString();
        if (data.has("lastName")) p.lastName = data.get("lastName").getAsString();
        if (data.has("contactDetails") && data.getAsJsonArray("contactDetails").size() > 0) {
            JsonElement phone = data.getAsJsonArray("contactDetails").get(0).getAsJsonObject().get("phoneNumberFull");
            p.mobile = phone == null || phone.isJsonNull() ? null : phone.getAsString();
        }
        if (file != null) {
            p.photo = file;
            p.profilePath = server.url("files/profile/" + Integer.toHexString(p.name.hashCode()) + ".jpg");
        }
        return BackendServer.json("{\"extra\":\"updated\"}");
    }

    private synchronized MockResponse photo(String fileName) {
        for (Profile p : profiles.values()) {
            if (fileName.equals(Integer.toHexString(p.name.hashCode()) + ".jpg") && p.photo != null) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(p.photo));
            }
        }
        return BackendServer.error(404, 404, "not_found", "No photo " + fileName);
    }

    private MockResponse changePassword(Profile p, JsonObject body) {
        AuthService.User user = server.auth().user(p.name);
        if (!p.name.equals(str(body, "userId"))) {
            return BackendServer.error(403, 403, "forbidden", "Not your account.");
        }
        if (user == null || !user.password.equals(str(body, "oldPassword"))) {
            return BackendServer.error(400, 4002, "invalid_password", "The old password is not correct.");
        }
        String next = str(body, "newPassword");
        if (next == null || next.isEmpty()) {
            return BackendServer.error(400, 400, "invalid_request", "A new password is required.");
        }
        // the sign-in endpoint checks the user's password from now on
        server.auth().addUser(p.name, next);
        return BackendServer.json("{\"extra\":\"password changed\"}");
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
            int next = headersEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headersEnd);
            if (next < 0) break;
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

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
