package com.welmelio.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands for the app's backend (all of its REST hosts) on the loopback address: one okhttp3
 * MockWebServer whose Dispatcher routes each request to the handler registered for its method and
 * path. Handlers keep their own state, so answers come from what the app sent before.
 *
 * Adding endpoints (other areas, in their own files): write a class in package
 * com.welmelio.stubs (or a subpackage) implementing {@link BackendServer.Module} with a public
 * no-argument constructor; in install() call server.handle(method, path, handler) for each
 * endpoint ("rest/x/v1/items" exact, "files/*" prefix). {@link #startAll()} finds and installs
 * every such module; tests may instead install only the modules they need with start(modules...).
 * Shared pieces: {@link #auth()} (tokens: OAuth token endpoint, Bearer checks, users),
 * {@link #json(Object)}, {@link #error(int, int, String, String)} (the app's error envelope
 * status.code / error / error_description), {@link #url(String)} (absolute URL on this server).
 *
 * Standalone: main(port) serves all modules until stopped; the OAuth clients and users it accepts
 * come from -Dstub.clients=id:secret,... and -Dstub.users=name:password,...
 */
public final class BackendServer {

    /** A set of endpoints of one area. */
    public interface Module {
        void install(BackendServer server);
    }

    /** One endpoint. */
    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    /** A received request with its parsed parts. */
    public static final class Call {
        public final RecordedRequest request;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Call(RecordedRequest request, String path, Map<String, String> query, String body) {
            this.request = request;
            this.method = request.getMethod();
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        /** Fields of a form-encoded body. */
        public Map<String, String> form() {
            return parseQuery(body);
        }

        public JsonObject jsonBody() {
            return body == null || body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
        }

        public <T> T jsonBody(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    public static final Gson GSON = new Gson();

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();
    private final AuthService auth = new AuthService();
    private final List<RecordedRequest> received = new ArrayList<>();

    public BackendServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        new AuthEndpoints(auth).install(this);
    }

    public static BackendServer start(Module... modules) throws IOException {
        BackendServer backend = new BackendServer();
        for (Module module : modules) {
            module.install(backend);
        }
        backend.server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        return backend;
    }

    /** Starts with every Module found in package com.welmelio.stubs and its subpackages. */
    public static BackendServer startAll() throws IOException {
        return start(findModules().toArray(new Module[0]));
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public AuthService auth() {
        return auth;
    }

    /** Absolute URL of a path on this server, e.g. url("") is the base URL ending in "/". */
    public String url(String path) {
        return server.url("/" + path).toString();
    }

    public synchronized List<RecordedRequest> received() {
        return new ArrayList<>(received);
    }

    /** Registers a handler; a path ending in "*" matches every path with that prefix. */
    public synchronized void handle(String method, String path, Handler handler) {
        String p = trim(path);
        if (p.endsWith("*")) {
            prefix.put(method + " " + p.substring(0, p.length() - 1), handler);
        } else {
            exact.put(method + " " + p, handler);
        }
    }

    MockResponse dispatch(RecordedRequest request) {
        synchronized (this) {
            received.add(request);
        }
        HttpUrl url = request.getRequestUrl();
        String path = trim(url.encodedPath());
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        Call call = new Call(request, path, query, request.getBody().clone().readUtf8());
        Handler handler = findHandler(request.getMethod(), path);
        if (handler == null) {
            return error(404, 404, "not_found", "No endpoint " + request.getMethod() + " /" + path);
        }
        try {
            return handler.handle(call);
        } catch (Exception e) {
            return error(400, 400, "invalid_request", String.valueOf(e.getMessage()));
        }
    }

    private synchronized Handler findHandler(String method, String path) {
        Handler handler = exact.get(method + " " + path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String key : prefix.keySet()) {
            if ((method + " " + path).startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : prefix.get(best);
    }

    public static MockResponse json(Object body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body instanceof String ? (String) body : GSON.toJson(body));
    }

    /** The app's error envelope: {"status":{"code":..,"message":..},"error":..,"error_description":..}. */
    public static MockResponse error(int httpCode, int statusCode, String error, String description) {
        JsonObject status = new JsonObject();
        status.addProperty("code", statusCode);
        status.addProperty("message", description);
        JsonObject body = new JsonObject();
        body.add("status", status);
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(body).setResponseCode(httpCode);
    }

    static Map<String, String> parseQuery(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static List<Module> findModules() {
        List<Module> modules = new ArrayList<>();
        try {
            URL root = BackendServer.class.getResource("");
            if (root == null || !"file".equals(root.getProtocol())) {
                return modules;
            }
            collect(new File(root.toURI()), "com.welmelio.stubs", modules);
        } catch (Exception e) {
            throw new IllegalStateException("cannot list stub modules", e);
        }
        // one request store behind submit, "my requests" and the home search, as on one back end
        for (Module sr : modules) {
            if (sr instanceof com.welmelio.stubs.sr.SrModule) {
                com.welmelio.stubs.sr.SrStore store = ((com.welmelio.stubs.sr.SrModule) sr).backend.store;
                for (int i = 0; i < modules.size(); i++) {
                    if (modules.get(i) instanceof com.welmelio.stubs.home.HomeSearchEndpoints) {
                        modules.set(i, new com.welmelio.stubs.home.HomeSearchEndpoints(store));
                    } else if (modules.get(i) instanceof com.welmelio.stubs.mine.MineBackend) {
                        ((com.welmelio.stubs.mine.MineBackend) modules.get(i)).setSrStore(store);
                    }
                }
            }
        }
        return modules;
    }

    private static void collect(File dir, String pkg, List<Module> modules) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), modules);
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                Class<?> c = Class.forName(pkg + "." + f.getName().replace(".class", ""));
                if (Module.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    try {
                        modules.add((Module) c.getConstructor().newInstance());
                    } catch (NoSuchMethodException e) {
                        // modules that need arguments are installed by hand
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer();
        for (Module module : findModules()) {
            module.install(backend);
        }
        for (String pair : System.getProperty("stub.clients", "").split(",")) {
            if (pair.contains(":")) {
                backend.auth.addClient(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
            }
        }
        for (String pair : System.getProperty("stub.users", "").split(",")) {
            if (pair.contains(":")) {
                backend.auth.addUser(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
            }
        }
        backend.server.start(java.net.InetAddress.getLoopbackAddress(), port);
        System.out.println("Backend replacement serving on " + backend.url(""));
        Thread.currentThread().join();
    }
}
