/*
 * Seeds fixed intake data in its constructor: two categories of two request types each, a template
 * only for T10, three geocodable addresses and three directory entries. Submitted requests are
 * kept in a synchronized in-memory list and numbered SR-1001 upward for each instance.
 */
package com.welmelio.stubs.sr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the city's service-request backend data: the intake configuration (categories,
 * request types, templates), the addresses the geocoder knows, the service directory, and the
 * requests the app submitted (kept in memory with their photos).
 */
public final class SrStore {

    /** A request stored by rest/intake/v1/add. */
    public static final class StoredRequest {
        public final String srNumber;
        public final JsonObject serviceRequest;
        public final List<byte[]> photos;
        public final String createdDate;
        public String status = "Open";

        StoredRequest(String srNumber, JsonObject serviceRequest, List<byte[]> photos, String createdDate) {
            this.srNumber = srNumber;
            this.serviceRequest = serviceRequest;
            this.photos = photos;
            this.createdDate = createdDate;
        }

        public String typeId() {
            return str(serviceRequest, "serviceRequestType");
        }

        public Double latitude() {
            JsonObject gis = gis();
            return gis != null && gis.has("latitude") && !gis.get("latitude").isJsonNull() ? gis.get("latitude").getAsDouble() : null;
        }

        public Double longitude() {
            JsonObject gis = gis();
            return gis != null && gis.has("longitude") && !gis.get("longitude").isJsonNull() ? gis.get("longitude").getAsDouble() : null;
        }

        public String address() {
            JsonObject gis = gis();
            return gis == null ? null : str(gis, "srAddress");
        }

        public String email() {
            return str(serviceRequest, "emailId");
        }

        private JsonObject gis() {
            JsonElement g = serviceRequest.get("GISData");
            return g != null && g.isJsonObject() ? g.getAsJsonObject() : null;
        }
    }

    /** A directory entry: its page is served at blogs/{id}. */
    public static final class Blog {
        public final int id;
        public final String title;
        public final String srType;
        public final String html;

        Blog(int id, String title, String srType, String html) {
            this.id = id;
            this.title = title;
            this.srType = srType;
            this.html = html;
        }
    }

    final JsonArray categories = new JsonArray();
    final Map<String, JsonObject> typesById = new LinkedHashMap<>();
    final Map<String, String> categoryNameByTypeId = new LinkedHashMap<>();
    final Map<String, JsonObject> templatesByTypeId = new LinkedHashMap<>();
    final Map<String, double[]> addresses = new LinkedHashMap<>();
    final List<Blog> blogs = new ArrayList<>();
    final List<String> topTypeIds = new ArrayList<>();
    private final List<StoredRequest> requests = new ArrayList<>();
    private int nextNumber = 1001;

    public SrStore() {
        JsonObject streets = category("C1", "Streets", "Roads, lights and sidewalks");
        type(streets, "T10", "Pothole", true, 7);
        type(streets, "T11", "Streetlight out", true, 0);
        JsonObject sanitation = category("C2", "Sanitation", "Waste and cleaning");
        type(sanitation, "T20", "Bulky item pickup", true, 0);
        type(sanitation, "T21", "Illegal dumping", false, 0);
        topTypeIds.add("T10");
        topTypeIds.add("T20");
        templatesByTypeId.put("T10", JsonParser.parseString("{\"templateName\":\"Pothole\",\"templateId\":7,\"id\":\"7\",\"properties\":["
                + "{\"type\":\"Text\",\"key\":\"where\",\"title\":\"Where in the road is it?\",\"capturedFieldTitle\":\"Where in the road is it?\",\"required\":true},"
                + "{\"type\":\"Number\",\"key\":\"depth\",\"title\":\"Depth (cm)\",\"capturedFieldTitle\":\"Depth (cm)\",\"required\":false,\"min\":\"1\",\"max\":\"100\"},"
                + "{\"type\":\"Radio List\",\"key\":\"size\",\"title\":\"Size\",\"capturedFieldTitle\":\"Size\",\"required\":true,"
                + "\"listValues\":[{\"id\":\"S\",\"value\":\"Small\"},{\"id\":\"L\",\"value\":\"Large\"}],"
                + "\"dependentProperties\":[{\"dependentOnValue\":\"L\",\"properties\":["
                + "{\"type\":\"ToggleSwitch\",\"key\":\"blocking\",\"title\":\"Blocks traffic\",\"capturedFieldTitle\":\"Blocks traffic\",\"required\":false,"
                + "\"listValues\":[{\"id\":\"Y\",\"value\":\"true\"},{\"id\":\"N\",\"value\":\"false\"}]}]}]},"
                + "{\"type\":\"Date\",\"key\":\"seen\",\"title\":\"First seen\",\"capturedFieldTitle\":\"First seen\",\"required\":false,\"pastDateAllowed\":true,\"futureDateAllowed\":false}"
                + "]}").getAsJsonObject());
        addresses.put("200 N Spring St", new double[]{34.0537, -118.2428});
        addresses.put("100 W 1st St", new double[]{34.0522, -118.2437});
        addresses.put("1 World Way", new double[]{33.9416, -118.4085});
        blogs.add(new Blog(1, "Bulky item pickup", "T20", "<html><body><h1>Bulky item pickup</h1><p>Free pickup of large items. Call <a href=\"tel:3115551234\">311</a>.</p></body></html>"));
        blogs.add(new Blog(2, "Animal services", null, "<html><body><h1>Animal services</h1><p>Lost pets and licences.</p></body></html>"));
        blogs.add(new Blog(3, "Potholes and street repair", "T10", "<html><body><h1>Potholes</h1><p>Report a pothole.</p></body></html>"));
    }

    private JsonObject category(String id, String name, String details) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", name);
        c.addProperty("details", details);
        c.add("serviceRequestTypes", new JsonArray());
        categories.add(c);
        return c;
    }

    private void type(JsonObject category, String id, String name, boolean addressRequired, int templateId) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", name);
        t.addProperty("addressRequired", addressRequired);
        t.addProperty("specialCharacterLength", 500);
        t.addProperty("anonymousAllowed", true);
        t.addProperty("otherContactAllowed", true);
        t.addProperty("myContactAllowed", true);
        t.addProperty("containsSrTemplate", templateId != 0);
        t.addProperty("srTemplateId", templateId);
        t.addProperty("categoryId", category.get("id").getAsString());
        category.getAsJsonArray("serviceRequestTypes").add(t);
        typesById.put(id, t);
        categoryNameByTypeId.put(id, category.get("type").getAsString());
    }

    public synchronized StoredRequest add(JsonObject serviceRequest, List<byte[]> photos, String createdDate) {
        StoredRequest r = new StoredRequest("SR-" + (nextNumber++), serviceRequest, photos, createdDate);
        requests.add(r);
        return r;
    }

    public synchronized List<StoredRequest> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized StoredRequest find(String srNumber) {
        for (StoredRequest r : requests) {
            if (r.srNumber.equals(srNumber)) {
                return r;
            }
        }
        return null;
    }

    public String typeName(String typeId) {
        JsonObject t = typesById.get(typeId);
        return t == null ? null : t.get("type").getAsString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
