package com.welmelio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands for the backend services the network layer itself calls:
 * - remote update (datarepo): POST datarepo/v1/remoteUpdate/getUpdates answers, for each requested
 *   category it holds, its latest version and download URL; GET datarepo/v1/files/{id} serves that
 *   file; POST datarepo/v1/remoteUpdate/updateStatus records the app's per-file results;
 * - TalriTia logs (under RestConstants.getUrlTalritia(), i.e. talritia/): POST
 *   talritia/rest/logJson/create keeps the log record and answers its logId;
 *   POST talritia/rest/addWebProfileData keeps a service profile;
 * - support tickets: POST rest/support/v1/ticket/create opens a ticket with a pending METADATA
 *   command; GET rest/support/v1/ticket/commands?ticketNumber= hands out its pending commands
 *   (status.code 5003 for an unknown ticket); POST rest/support/v1/ticket/metadata takes the
 *   device profile for a command and closes it;
 * - CEP mobile configuration: GET rest/uiengine/mobileconfig/v1/configurations (Bearer token)
 *   answers the configuration when it is newer than the app's configurationVersion;
 * - documents: GET docs/{name} serves a PDF put there with publishDocument().
 * Categories and the configuration are set with publish()/setConfiguration(); the support side
 * asks a ticket for the device profile again with requestMetadata() and closes it with closeTicket().
 */
public final class NetEndpoints implements BackendServer.Module {

    /** One published version of a remote-update category file. */
    public static final class CategoryFile {
        public final String categoryId;
        public final String name;
        public final int version;
        public final String updateId;
        public final String content;

        CategoryFile(String categoryId, String name, int version, String content) {
            this.categoryId = categoryId;
            this.name = name;
            this.version = version;
            this.updateId = categoryId + "-v" + version;
            this.content = content;
        }
    }

    /** A support ticket and its commands. */
    public static final class Ticket {
        public final String number;
        public final JsonObject request;
        public volatile boolean serviceLogEnabled;
        public final List<JsonObject> pendingCommands = new CopyOnWriteArrayList<>();
        public final List<JsonObject> metadata = new CopyOnWriteArrayList<>();

        Ticket(String number, JsonObject request) {
            this.number = number;
            this.request = request;
        }
    }

    private BackendServer server;
    private final Map<String, CategoryFile> categories = new ConcurrentHashMap<>();
    private final Map<String, CategoryFile> files = new ConcurrentHashMap<>();
    public final List<JsonObject> statusReports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> logRecords = new CopyOnWriteArrayList<>();
    public final List<JsonObject> profiles = new CopyOnWriteArrayList<>();
    public final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private volatile JsonObject configuration;
    private volatile int configurationVersion;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        server.handle("POST", "datarepo/v1/remoteUpdate/getUpdates", this::getUpdates);
        server.handle("GET", "datarepo/v1/files/*", this::file);
        server.handle("POST", "datarepo/v1/remoteUpdate/updateStatus", this::updateStatus);
        server.handle("POST", "talritia/rest/logJson/create", this::createLog);
        server.handle("POST", "talritia/rest/addWebProfileData", this::addProfile);
        server.handle("POST", "rest/support/v1/ticket/create", this::createTicket);
        server.handle("GET", "rest/support/v1/ticket/commands", this::pollCommands);
        server.handle("POST", "rest/support/v1/ticket/metadata", this::submitMetadata);
        server.handle("GET", "rest/uiengine/mobileconfig/v1/configurations", this::configuration);
        server.handle("GET", "docs/*", this::document);
    }

    /** Puts a document at docs/{name}. */
    public void publishDocument(String name, byte[] content) {
        documents.put(name, content);
    }

    /** The support side asks the ticket for the device profile again: one more METADATA command. */
    public void requestMetadata(String ticketNumber) {
        Ticket ticket = tickets.get(ticketNumber);
        JsonObject command = new JsonObject();
        command.addProperty("commandType", "METADATA");
        command.addProperty("commandId", ticket.number + "-C" + (ticket.metadata.size() + ticket.pendingCommands.size() + 1));
        ticket.pendingCommands.add(command);
    }

    /** The support side closes the ticket; polls for it are answered 5003 from then on. */
    public void closeTicket(String ticketNumber) {
        tickets.remove(ticketNumber);
    }

    /** A PDF of the given number of blank pages, each with its page number drawn. */
    public static byte[] pdf(int pages) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (Page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (4 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private MockResponse document(BackendServer.Call call) {
        byte[] content = documents.get(call.path.substring("docs/".length()));
        if (content == null) {
            return BackendServer.error(404, 404, "not_found", "No such document");
        }
        return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new okio.Buffer().write(content));
    }

    /** Publishes a new version of a category file (version 1, then one higher each time). */
    public CategoryFile publish(String categoryId, String name, String content) {
        CategoryFile old = categories.get(categoryId);
        CategoryFile file = new CategoryFile(categoryId, name, old == null ? 1 : old.version + 1, content);
        categories.put(categoryId, file);
        files.put(file.updateId, file);
        return file;
    }

    /** Sets the mobile configuration; its version goes one up each time. */
    public void setConfiguration(String email, String phone, String banner, String logo) {
        JsonObject update = new JsonObject();
        update.addProperty("configurationsVersion", ++configurationVersion);
        update.addProperty("customerEmailID", email);
        update.addProperty("customerServiceNumber", phone);
        update.addProperty("backgroundImage", banner);
        update.addProperty("logo", logo);
        configuration = update;
    }

    private MockResponse getUpdates(BackendServer.Call call) {
        JsonObject body = call.jsonBody();
        if (!body.has("appType") || !body.has("appId") || !body.has("updateRequest")) {
            return BackendServer.error(400, 400, "invalid_request", "appType, appId and updateRequest are required");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("updateRequest")) {
            String id = e.getAsJsonObject().get("categoryId").getAsString();
            CategoryFile file = categories.get(id);
            if (file == null) {
                continue;
            }
            JsonObject category = new JsonObject();
            category.addProperty("id", file.categoryId);
            category.addProperty("category", file.name);
            JsonObject update = new JsonObject();
            update.addProperty("id", file.updateId);
            update.addProperty("version", file.version);
            update.addProperty("downloadUrl", server.url("datarepo/v1/files/" + file.updateId));
            update.addProperty("dateTime", "2026-01-01T00:00:00");
            update.addProperty("comments", "");
            JsonArray updates = new JsonArray();
            updates.add(update);
            JsonObject entry = new JsonObject();
            entry.add("category", category);
            entry.addProperty("latestVersion", file.version);
            entry.add("updateType", e.getAsJsonObject().get("updateType"));
            entry.add("updates", updates);
            data.add(entry);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return BackendServer.json(out);
    }

    private MockResponse file(BackendServer.Call call) {
        CategoryFile file = files.get(call.path.substring("datarepo/v1/files/".length()));
        if (file == null) {
            return BackendServer.error(404, 404, "not_found", "No such file");
        }
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(file.content);
    }

    private MockResponse updateStatus(BackendServer.Call call) {
        JsonObject body = call.jsonBody();
        if (!body.has("data")) {
            return BackendServer.error(400, 400, "invalid_request", "data is required");
        }
        for (JsonElement e : body.getAsJsonArray("data")) {
            statusReports.add(e.getAsJsonObject());
        }
        return BackendServer.json("{}");
    }

    private MockResponse createLog(BackendServer.Call call) {
        JsonObject record = call.jsonBody();
        if (!record.has("appId") || !record.has("deviceId")) {
            return BackendServer.error(400, 400, "invalid_request", "appId and deviceId are required");
        }
        String logId = "LOG-" + (logRecords.size() + 1);
        record.addProperty("logId", logId);
        logRecords.add(record);
        JsonObject out = new JsonObject();
        out.addProperty("logId", logId);
        return BackendServer.json(out);
    }

    private MockResponse addProfile(BackendServer.Call call) {
        profiles.add(call.jsonBody());
        return BackendServer.json("{}");
    }

    private MockResponse createTicket(BackendServer.Call call) {
        JsonObject body = call.jsonBody();
        String email = body.has("emailId") ? body.get("emailId").getAsString() : "";
        String description = body.has("description") ? body.get("description").getAsString() : "";
        if (!email.contains("@") || description.trim().isEmpty()) {
            return BackendServer.error(400, 5001, "invalid_request", "A valid e-mail and a description are required");
        }
        Ticket ticket = new Ticket(String.format("TKT-%04d", tickets.size() + 1), body);
        JsonObject command = new JsonObject();
        command.addProperty("commandType", "METADATA");
        command.addProperty("commandId", ticket.number + "-C1");
        ticket.pendingCommands.add(command);
        tickets.put(ticket.number, ticket);
        return BackendServer.json(ticketAnswer(ticket, true));
    }

    private MockResponse pollCommands(BackendServer.Call call) {
        Ticket ticket = tickets.get(String.valueOf(call.query.get("ticketNumber")));
        if (ticket == null) {
            return BackendServer.error(404, 5003, "ticket_not_found", "No such ticket");
        }
        return BackendServer.json(ticketAnswer(ticket, false));
    }

    private MockResponse submitMetadata(BackendServer.Call call) {
        JsonArray commands = call.jsonBody().getAsJsonArray("commands");
        if (commands == null || commands.size() == 0) {
            return BackendServer.error(400, 400, "invalid_request", "commands are required");
        }
        for (JsonElement e : commands) {
            String commandId = e.getAsJsonObject().get("commandId").getAsString();
            Ticket ticket = ticketOf(commandId);
            if (ticket == null) {
                return BackendServer.error(404, 5003, "ticket_not_found", "No ticket has command " + commandId);
            }
            ticket.metadata.add(e.getAsJsonObject());
            ticket.pendingCommands.removeIf(c -> c.get("commandId").getAsString().equals(commandId));
        }
        return BackendServer.json("{}");
    }

    private Ticket ticketOf(String commandId) {
        for (Ticket t : tickets.values()) {
            for (JsonObject c : t.pendingCommands) {
                if (c.get("commandId").getAsString().equals(commandId)) {
                    return t;
                }
            }
        }
        return null;
    }

    private JsonObject ticketAnswer(Ticket ticket, boolean withNumber) {
        JsonObject out = new JsonObject();
        if (withNumber) {
            out.addProperty("ticketNumber", ticket.number);
        }
        out.addProperty("servicelogEnabled", ticket.serviceLogEnabled);
        JsonArray commands = new JsonArray();
        for (JsonObject c : new ArrayList<>(ticket.pendingCommands)) {
            commands.add(c);
        }
        out.add("commands", commands);
        return out;
    }

    private MockResponse configuration(BackendServer.Call call) {
        if (server.auth().bearerUser(call) == null) {
            return BackendServer.error(401, 234, "invalid_token", "Access token expired or unknown");
        }
        JsonObject out = new JsonObject();
        int known;
        try {
            known = Integer.parseInt(String.valueOf(call.query.get("configurationVersion")));
        } catch (NumberFormatException e) {
            known = 0;
        }
        JsonObject current = configuration;
        if (current != null && current.get("configurationsVersion").getAsInt() > known) {
            out.add("configurationUpdate", current);
            out.addProperty("source", "server");
        } else {
            out.addProperty("source", "unchanged");
        }
        return BackendServer.json(out);
    }
}
