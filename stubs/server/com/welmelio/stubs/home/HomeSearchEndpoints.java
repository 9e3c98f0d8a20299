package com.welmelio.stubs.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.sr.SrBackend;
import com.welmelio.stubs.sr.SrStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands for the city back end's home search (the uiengine search service) and what its hits open:
 * - POST rest/uiengine/app/v1/searchcontentcount (Bearer token): hit counts per kind for "keyword";
 * - POST rest/uiengine/app/v1/searchcontent (Bearer token): one page ("pageNumber", "pageSize") of
 *   the hits of the kind named in "cityService" (FAQ, BLOG, SRTYPE, CASE, or SCHEDULE_NUMBER,
 *   ADDRESS, OWNER_NAME for the property records);
 * - GET kb/article/{blogId}: the knowledge-base article page a BLOG hit's viewUrl points at;
 * - GET rest/casems/v1/case/{srNumber}: the case behind a CASE hit, answered by SrBackend from the
 *   same SrStore.
 * The hits are computed from what it holds: FAQs, articles and property records added with the add
 * methods, the service request types, and the requests submitted to the SrStore. A keyword matches
 * case-insensitively anywhere in a record's searched text.
 */
public final class HomeSearchEndpoints implements BackendServer.Module {

    /** A searchable record: title and description shown, the kind's parameters returned. */
    static final class Entry {
        final String title;
        final String description;
        final String searchText;
        final JsonObject parameters;

        Entry(String title, String description, String searchText, JsonObject parameters) {
            this.title = title;
            this.description = description;
            this.searchText = searchText.toLowerCase(Locale.ROOT);
            this.parameters = parameters;
        }
    }

    private final SrStore store;
    private final List<Entry> faqs = new ArrayList<>();
    private final List<Entry> articles = new ArrayList<>();
    private final List<String[]> articlePages = new ArrayList<>();
    private final List<Entry> srTypes = new ArrayList<>();
    private final List<String[]> properties = new ArrayList<>();
    private BackendServer server;

    public HomeSearchEndpoints(SrStore store) {
        this.store = store;
    }

    /** With a small catalogue: a few FAQs, articles, the SrStore's request types and parcels. */
    public HomeSearchEndpoints() {
        this(new SrStore());
        addFaq("F1", "How do I report a pothole?", "Create a service request of type Pothole with its location.");
        addFaq("F2", "When is bulky item pickup?", "Pickups are scheduled within five working days of the request.");
        addArticle("3", "Potholes and street repair", "How the city finds and fills potholes.", "T10");
        addArticle("2", "Animal services", "Lost pets, adoption and licences.", null);
        addSrType("T10", "Pothole", "A hole in the road surface");
        addSrType("T11", "Streetlight out", "A street light that does not work");
        addSrType("T20", "Bulky item pickup", "Pickup of furniture and appliances");
        addSrType("T21", "Illegal dumping", "Waste left on public ground");
        addProperty("5171-012-034", "200 N Spring St", "City of Los Angeles");
        addProperty("5171-012-035", "100 W 1st St", "Maria Lopez", "John Lopez");
    }

    @Override
    public void install(BackendServer server) {
        this.server = server;
        for (String method : new String[]{"POST", "PUT"}) {
            server.handle(method, "rest/uiengine/app/v1/searchcontentcount", this::count);
            server.handle(method, "rest/uiengine/app/v1/searchcontent", this::content);
        }
        SrBackend cases = new SrBackend(store);
        for (String method : new String[]{"GET", "POST"}) {
            server.handle(method, "rest/casems/v1/case/*", call -> cases.dispatch(call.request));
        }
        server.handle("GET", "kb/article/*", this::article);
    }

    public synchronized void addFaq(String id, String question, String answer) {
        JsonObject p = new JsonObject();
        p.addProperty("faqId", id);
        faqs.add(new Entry(question, answer, question + " " + answer, p));
    }

    /** An article; srTypeId (may be null) is the request type its page offers to create. */
    public synchronized void addArticle(String blogId, String title, String text, String srTypeId) {
        JsonObject p = new JsonObject();
        p.addProperty("articleId", "A" + blogId);
        p.addProperty("blogId", blogId);
        p.addProperty("caseTypeId", srTypeId);
        articles.add(new Entry(title, text, title + " " + text, p));
        articlePages.add(new String[]{blogId, title, text});
    }

    /** A service request type as the intake configuration names it (id must be a stored type). */
    public synchronized void addSrType(String typeId, String name, String description) {
        JsonObject p = new JsonObject();
        p.addProperty("caseTypeId", typeId);
        srTypes.add(new Entry(name, description, name + " " + description, p));
    }

    public synchronized void addProperty(String scheduleNumber, String address, String... ownerNames) {
        String[] record = new String[2 + ownerNames.length];
        record[0] = scheduleNumber;
        record[1] = address;
        System.arraycopy(ownerNames, 0, record, 2, ownerNames.length);
        properties.add(record);
    }

    private MockResponse count(BackendServer.Call call) {
        if (server.auth().bearerUser(call) == null) {
            return BackendServer.error(401, 234, "invalid_token", "Access token expired or unknown");
        }
        String keyword = keyword(call.jsonBody());
        JsonObject counts = new JsonObject();
        counts.addProperty("FAQ", hits("FAQ", keyword).size());
        counts.addProperty("BLOG", hits("BLOG", keyword).size());
        counts.addProperty("SRTYPE", hits("SRTYPE", keyword).size());
        counts.addProperty("CASE", hits("CASE", keyword).size());
        counts.addProperty("countOfScheduleNumber", hits("SCHEDULE_NUMBER", keyword).size());
        counts.addProperty("countOfAddress", hits("ADDRESS", keyword).size());
        counts.addProperty("countOfOwnerName", hits("OWNER_NAME", keyword).size());
        JsonObject body = new JsonObject();
        body.add("count", counts);
        return BackendServer.json(body);
    }

    private MockResponse content(BackendServer.Call call) {
        if (server.auth().bearerUser(call) == null) {
            return BackendServer.error(401, 234, "invalid_token", "Access token expired or unknown");
        }
        JsonObject request = call.jsonBody();
        JsonArray kinds = request.getAsJsonArray("cityService");
        String kind = kinds == null || kinds.size() == 0 ? "" : kinds.get(0).getAsString();
        List<JsonObject> all = hits(kind, keyword(request));
        int page = Math.max(1, Integer.parseInt(text(request, "pageNumber", "1")));
        int size = Math.max(1, Integer.parseInt(text(request, "pageSize", "10")));
        JsonArray response = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            response.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalRecord", all.size());
        body.add("response", response);
        return BackendServer.json(body);
    }

    private synchronized MockResponse article(BackendServer.Call call) {
        String blogId = call.path.substring(call.path.lastIndexOf('/') + 1);
        for (String[] page : articlePages) {
            if (page[0].equals(blogId)) {
                String html = "<html><body><h1>" + page[1] + "</h1><p>" + page[2]
                        + "</p><p>Questions? Call <a href=\"tel:3115550100\">311</a>.</p></body></html>";
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
            }
        }
        return BackendServer.error(404, 404, "not_found", "No article " + blogId);
    }

    /** Every hit of one kind, in the order the records were added. */
    private synchronized List<JsonObject> hits(String kind, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        switch (kind) {
            case "FAQ":
                addHits(out, faqs, keyword, "FAQ", null);
                break;
            case "BLOG":
                addHits(out, articles, keyword, "BLOG", "article");
                break;
            case "SRTYPE":
                addHits(out, srTypes, keyword, "SRTYPE", null);
                break;
            case "CASE":
                for (SrStore.StoredRequest r : store.requests()) {
                    String type = store.typeName(r.typeId());
                    String text = r.srNumber + " " + type + " " + r.address();
                    if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                        JsonObject additional = new JsonObject();
                        additional.addProperty("caseId", r.srNumber);
                        additional.addProperty("caseType", type);
                        additional.addProperty("address", r.address());
                        additional.addProperty("createdOn", r.createdDate);
                        JsonObject p = new JsonObject();
                        p.add("additional", additional);
                        out.add(hit("CASE", r.srNumber, type, p, null));
                    }
                }
                break;
            case "SCHEDULE_NUMBER":
            case "ADDRESS":
            case "OWNER_NAME":
                for (String[] record : properties) {
                    boolean match = false;
                    if (kind.equals("SCHEDULE_NUMBER")) {
                        match = record[0].toLowerCase(Locale.ROOT).contains(keyword);
                    } else if (kind.equals("ADDRESS")) {
                        match = record[1].toLowerCase(Locale.ROOT).contains(keyword);
                    } else {
                        for (int i = 2; i < record.length; i++) {
                            match |= record[i].toLowerCase(Locale.ROOT).contains(keyword);
                        }
                    }
                    if (match) {
                        JsonObject p = new JsonObject();
                        p.addProperty("scheduleNumber", record[0]);
                        p.addProperty("address", record[1]);
                        JsonArray owners = new JsonArray();
                        for (int i = 2; i < record.length; i++) {
                            owners.add(record[i]);
                        }
                        p.add("ownerNames", owners);
                        out.add(hit(kind, record[0], record[1], p, null));
                    }
                }
                break;
            default:
                break;
        }
        return out;
    }

    private void addHits(List<JsonObject> out, List<Entry> entries, String keyword, String type, String page) {
        for (Entry e : entries) {
            if (e.searchText.contains(keyword)) {
                String url = page == null ? null : server.url("kb/" + page + "/" + e.parameters.get("blogId").getAsString());
                out.add(hit(type, e.title, e.description, e.parameters, url));
            }
        }
    }

    private static JsonObject hit(String type, String title, String description, JsonObject parameters, String viewUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("viewUrl", viewUrl);
        o.addProperty("viewCount", 0);
        o.addProperty("matchingCount", 1);
        o.add("parameters", parameters.deepCopy());
        return o;
    }

    private static String keyword(JsonObject request) {
        return text(request, "keyword", "").trim().toLowerCase(Locale.ROOT);
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}
