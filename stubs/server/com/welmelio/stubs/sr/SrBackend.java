/*
 * Answers the service-request routes in process. dispatch reads the whole recorded body and passes
 * method, URL, content type and bytes to handle. handle picks a branch by path suffix or substring
 * and by method, and returns null when none matches, which dispatch turns into a 404 envelope.
 * Every branch reads or writes the shared SrStore. Submissions go through add, which needs a known
 * serviceRequestType and at most five file parts. Later case, media and duplicate lookups find
 * those requests by SR number, or by type and location.
 */
package com.welmelio.stubs.sr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands for the city backend paths of service-request creation and of the service directory:
 * intake configuration, templates, submitting (multipart), the duplicate search near a location,
 * case details, Google-style geocoding of the addresses it knows, and the directory with its
 * pages. {@link #handle} answers null for any other path so a shared server can try others.
 */
public final class SrBackend extends Dispatcher {
    /** Requests within this distance (metres) of a new one, of the same type, count as duplicates. */
    static final double DUPLICATE_RADIUS_M = 250;

    public final SrStore store;

    public SrBackend(SrStore store) {
        this.store = store;
    }

    public SrBackend() {
        this(new SrStore());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse r = handle(request.getMethod(), request.getRequestUrl(), request.getHeader("Content-Type"),
                request.getBody().readByteArray());
        return r != null ? r : error(404, "not_found", "No such path: " + request.getPath());
    }

    public MockResponse handle(String method, HttpUrl url, String contentType, byte[] body) {
        String path = url.encodedPath();
        if (path.endsWith("/rest/intake/v1/intake_config") && method.equals("GET")) {
            return json(intakeConfig());
        }
        if (path.endsWith("/rest/intake/v1/add") && (method.equals("POST") || method.equals("PUT"))) {
            return add(contentType, body);
        }
        if (path.contains("/rest/casetypes/v1/get_template_by_casetype/")) {
            return template(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.endsWith("/rest/intake/v1/duplicate_search") && method.equals("POST")) {
            return duplicates(parse(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.contains("/rest/casems/v1/case/")) {
            return caseDetails(path.substring(path.lastIndexOf('/') + 1), url);
        }
        if (path.contains("/media/") && method.equals("GET")) {
            return media(path.substring(path.indexOf("/media/") + 7));
        }
        if (path.endsWith("/maps/api/geocode/json")) {
            return geocode(url.queryParameter("address"));
        }
        if (path.endsWith("/rest/caprc/blogs/v1/get_published_blog_mobile") && method.equals("POST")) {
            return blogs(parse(new String(body, StandardCharsets.UTF_8)), url);
        }
        if (path.contains("/blogs/") && method.equals("GET")) {
            return blogPage(path.substring(path.lastIndexOf('/') + 1));
        }
        return null;
    }

    private JsonObject intakeConfig() {
        JsonObject o = new JsonObject();
        JsonArray top = new JsonArray();
        for (String id : store.topTypeIds) {
            JsonObject t = store.typesById.get(id).deepCopy();
            t.addProperty("categoryName", store.categoryNameByTypeId.get(id));
            top.add(t);
        }
        o.add("topSrTypes", top);
        o.add("serviceRequestCategory", store.categories.deepCopy());
        return o;
    }

    private MockResponse template(String typeId) {
        JsonObject template = store.templatesByTypeId.get(typeId);
        if (template == null) {
            return error(404, "template_not_found", "No template for request type " + typeId);
        }
        JsonObject response = new JsonObject();
        response.add("template", template.deepCopy());
        JsonObject o = new JsonObject();
        o.add("Response", response);
        return json(o);
    }

    /** Multipart: part "data" holds {"serviceRequest":{...}}, each part "file" one photo. */
    private MockResponse add(String contentType, byte[] body) {
        JsonObject data = null;
        List<byte[]> photos = new ArrayList<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            for (Multipart.Part part : Multipart.parse(contentType, body)) {
                if ("data".equals(part.name)) {
                    data = parse(new String(part.body, StandardCharsets.UTF_8));
                } else if ("file".equals(part.name)) {
                    photos.add(part.body);
                }
            }
        } else {
            data = parse(new String(body, StandardCharsets.UTF_8));
        }
        JsonElement sr = data == null ? null : data.get("serviceRequest");
        if (sr == null || !sr.isJsonObject()) {
            return error(400, "invalid_request", "serviceRequest is missing");
        }
        JsonObject serviceRequest = sr.getAsJsonObject();
        String typeId = SrStore.str(serviceRequest, "serviceRequestType");
        if (typeId == null || !store.typesById.containsKey(typeId)) {
            return error(400, "invalid_request", "Unknown service request type " + typeId);
        }
        if (photos.size() > 5) {
            return error(400, "invalid_request", "At most 5 photos");
        }
        SrStore.StoredRequest stored = store.add(serviceRequest, photos,
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
        JsonObject number = new JsonObject();
        number.addProperty("serviceRequestNumber", stored.srNumber);
        JsonObject o = new JsonObject();
        o.add("Response", number);
        o.add("response", number);
        return json(o);
    }

    private MockResponse duplicates(JsonObject body) {
        if (body == null) {
            return error(400, "invalid_request", "Body is missing");
        }
        String typeId = SrStore.str(body, "srTypeId");
        String lat = SrStore.str(body, "latitude");
        String lng = SrStore.str(body, "longitude");
        JsonArray found = new JsonArray();
        if (typeId != null && lat != null && lng != null) {
            for (SrStore.StoredRequest r : store.requests()) {
                if (typeId.equals(r.typeId()) && r.latitude() != null && r.longitude() != null
                        && distance(Double.parseDouble(lat), Double.parseDouble(lng), r.latitude(), r.longitude()) <= DUPLICATE_RADIUS_M) {
                    JsonObject item = new JsonObject();
                    item.addProperty("srNumber", r.srNumber);
                    item.addProperty("srType", store.typeName(r.typeId()));
                    item.addProperty("address", r.address());
                    item.addProperty("currentStatus", r.status);
                    found.add(item);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("serviceRequests", found);
        return json(o);
    }

    private MockResponse caseDetails(String srNumber, HttpUrl url) {
        SrStore.StoredRequest r = store.find(srNumber);
        if (r == null) {
            return error(404, "case_not_found", "No service request " + srNumber);
        }
        JsonObject c = new JsonObject();
        c.addProperty("srNumber", r.srNumber);
        c.addProperty("srTypeId", r.typeId());
        c.addProperty("serviceRequestType", store.typeName(r.typeId()));
        c.addProperty("category", store.categoryNameByTypeId.get(r.typeId()));
        c.addProperty("currentStatus", r.status);
        c.addProperty("currentDate", r.createdDate);
        c.addProperty("srDescription", SrStore.str(r.serviceRequest, "description"));
        // the template whose questions the request's serviceSpecificData answers
        JsonObject template = store.templatesByTypeId.get(r.typeId());
        if (template != null) {
            c.add("templateObject", template.deepCopy());
        }
        JsonElement specific = r.serviceRequest.get("serviceSpecificData");
        if (specific != null && !specific.isJsonNull()) {
            c.addProperty("serviceSpecificData", specific.isJsonPrimitive() ? specific.getAsString() : specific.toString());
        }
        JsonArray media = new JsonArray();
        for (int i = 0; i < r.photos.size(); i++) {
            media.add(url.newBuilder().encodedPath(mediaPath(r, i)).query(null).build().toString());
        }
        c.add("mediaData", media);
        if (r.latitude() != null) {
            JsonObject gis = new JsonObject();
            gis.addProperty("address", r.address());
            gis.addProperty("latitude", r.latitude());
            gis.addProperty("longitude", r.longitude());
            JsonArray coordinates = new JsonArray();
            coordinates.add(r.latitude());
            coordinates.add(r.longitude());
            gis.add("coordinates", coordinates);
            c.add("gISData", gis);
        }
        JsonObject o = new JsonObject();
        o.add("Response", c);
        return json(o);
    }

    /** Where a stored request's photo i is served (GET, no token: image loaders send none). */
    public static String mediaPath(SrStore.StoredRequest r, int i) {
        return "/media/" + r.srNumber + "/" + i;
    }

    private MockResponse media(String srNumberAndIndex) {
        String[] parts = srNumberAndIndex.split("/");
        SrStore.StoredRequest r = parts.length == 2 ? store.find(parts[0]) : null;
        if (r == null || !parts[1].matches("\\d+") || Integer.parseInt(parts[1]) >= r.photos.size()) {
            return error(404, "not_found", "No photo " + srNumberAndIndex);
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg")
                .setBody(new okio.Buffer().write(r.photos.get(Integer.parseInt(parts[1]))));
    }

    /**
     * Imitates the Google Geocoding API only in part. The real service requires a key, which is
     * ignored here, and interprets any address. This stub matches the query as a case-insensitive
     * substring of the few stored addresses. A missing address gives ZERO_RESULTS here, where
     * Google answers INVALID_REQUEST.
     */
    private MockResponse geocode(String address) {
        JsonArray results = new JsonArray();
        if (address != null) {
            String wanted = address.trim().toLowerCase(Locale.US);
            for (java.util.Map.Entry<String, double[]> e : store.addresses.entrySet()) {
                if (!wanted.isEmpty() && e.getKey().toLowerCase(Locale.US).contains(wanted)) {
                    JsonObject location = new JsonObject();
                    location.addProperty("lat", e.getValue()[0]);
                    location.addProperty("lng", e.getValue()[1]);
                    JsonObject geometry = new JsonObject();
                    geometry.add("location", location);
                    geometry.addProperty("location_type", "ROOFTOP");
                    // Each result carries only formatted_address and a geometry with a ROOFTOP
                    // location, whereas Google results also carry address_components, place_id and
                    // types. The city suffix is fixed text.
                    JsonObject result = new JsonObject();
                    result.addProperty("formatted_address", e.getKey() + ", Los Angeles, CA, USA");
                    result.add("geometry", geometry);
                    results.add(result);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return json(o);
    }

    private MockResponse blogs(JsonObject body, HttpUrl url) {
        int page = body != null && body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body != null && body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        if (page < 1 || size < 1) {
            return error(400, "invalid_request", "pageNumber and pageSize must be positive");
        }
        List<SrStore.Blog> sorted = new ArrayList<>(store.blogs);
        sorted.sort(Comparator.comparing(b -> b.title.toLowerCase(Locale.US)));
        JsonElement sort = body == null ? null : body.get("sort");
        if (sort != null && sort.isJsonArray() && sort.getAsJsonArray().size() > 0
                && "DESC".equalsIgnoreCase(SrStore.str(sort.getAsJsonArray().get(0).getAsJsonObject(), "sortOrder"))) {
            java.util.Collections.reverse(sorted);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
            SrStore.Blog b = sorted.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", b.title);
            item.addProperty("blogId", b.id);
            item.addProperty("url", url.newBuilder().encodedPath("/blogs/" + b.id).query(null).build().toString());
            item.addProperty("srType", b.srType);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalRecords", sorted.size());
        o.add("blogs", items);
        return json(o);
    }

    private MockResponse blogPage(String id) {
        for (SrStore.Blog b : store.blogs) {
            if (String.valueOf(b.id).equals(id)) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(b.html);
            }
        }
        return new MockResponse().setResponseCode(404).setBody("<html><body>Not found</body></html>");
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    /** The app's error envelope. */
    static MockResponse error(int httpCode, String error, String description) {
        return com.welmelio.stubs.BackendServer.error(httpCode, httpCode, error, description);
    }
}
