package com.welmelio.stubs.sr;

import com.welmelio.stubs.BackendServer;

import okhttp3.mockwebserver.MockResponse;

/**
 * Installs the service-request backend ({@link SrBackend}) into the shared local BackendServer:
 * intake configuration, templates, submit, duplicate search, case details, geocoding and the
 * service directory. Every REST path needs a valid Bearer token from that server; the geocoder
 * and the directory pages do not.
 */
public final class SrModule implements BackendServer.Module {
    private static final String[] REST = {
            "GET rest/intake/v1/intake_config", "POST rest/intake/v1/add", "PUT rest/intake/v1/add",
            "GET rest/casetypes/v1/get_template_by_casetype/*", "POST rest/intake/v1/duplicate_search",
            "GET rest/casems/v1/case/*", "POST rest/caprc/blogs/v1/get_published_blog_mobile"};
    private static final String[] OPEN = {"GET maps/api/geocode/json", "GET blogs/*", "GET media/*"};

    public final SrBackend backend;

    public SrModule(SrBackend backend) {
        this.backend = backend;
    }

    public SrModule() {
        this(new SrBackend());
    }

    @Override
    public void install(BackendServer server) {
        for (String route : REST) {
            String[] mp = route.split(" ");
            server.handle(mp[0], mp[1], call -> server.auth().bearer(call) == null
                    ? BackendServer.error(401, 234, "invalid_token", "Access token expired or unknown")
                    : forward(call));
        }
        for (String route : OPEN) {
            String[] mp = route.split(" ");
            server.handle(mp[0], mp[1], this::forward);
        }
    }

    private MockResponse forward(BackendServer.Call call) {
        byte[] body = call.request.getBody().clone().readByteArray(); // photos are binary: not call.body's text
        MockResponse r = backend.handle(call.method, call.request.getRequestUrl(), call.header("Content-Type"), body);
        return r != null ? r : BackendServer.error(404, 404, "not_found", "No endpoint " + call.path);
    }
}
