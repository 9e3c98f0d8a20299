/*
 * Answers Graph-style app-token and page-posts requests from an in-memory post list, cutting each
 * post down to the requested fields. Its Params helper reads a value from the query string first
 * and from a form body second, and the Twitter and YouTube stubs use it too.
 */
package com.welmelio.stubs.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the Facebook Graph API (v2.2) paths the feed loader calls:
 * {@code oauth/access_token} (app token by client credentials) and {@code {page-id}/posts}
 * (a page's posts, newest first, with the requested fields and limit). It answers from the app
 * and the posts it holds; errors come in Graph's {"error":{message,type,code}} form.
 * Query values are read from the query string or from a form body.
 */
public final class FacebookGraphDispatcher extends Dispatcher {
    private final String appId;
    private final String appSecret;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<JsonObject> posts = Collections.synchronizedList(new ArrayList<JsonObject>());

    public FacebookGraphDispatcher(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** Stores a post of the page; createdTime as Graph writes it, e.g. 2024-05-01T10:00:00+0000. */
    public FacebookGraphDispatcher addPost(String pageId, String postId, String fromName, String message,
                                           String picture, String createdTime) {
        JsonObject post = new JsonObject();
        post.addProperty("page", pageId);
        post.addProperty("id", postId);
        JsonObject from = new JsonObject();
        from.addProperty("name", fromName);
        post.add("from", from);
        if (message != null) post.addProperty("message", message);
        if (picture != null) post.addProperty("picture", picture);
        post.addProperty("link", "https://www.facebook.com/" + postId);
        post.addProperty("created_time", createdTime);
        posts.add(post);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Params params = Params.of(request);
        List<String> path = params.url.pathSegments();
        String last = path.get(path.size() - 1);
        if (path.size() >= 2 && path.get(path.size() - 2).equals("oauth") && last.equals("access_token")) {
            return accessToken(params);
        }
        if (path.size() >= 2 && last.equals("posts")) {
            return pagePosts(path.get(path.size() - 2), params);
        }
        return error(404, "Unknown path components: " + params.url.encodedPath(), "OAuthException", 2500);
    }

    private MockResponse accessToken(Params params) {
        if (!"client_credentials".equals(params.get("grant_type"))) {
            return error(400, "Unsupported grant_type", "OAuthException", 100);
        }
        if (!appId.equals(params.get("client_id")) || !appSecret.equals(params.get("client_secret"))) {
            return error(400, "Error validating application. Invalid application ID or secret.", "OAuthException", 101);
        }
        String token = appId + "|" + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "bearer");
        return json(200, body.toString());
    }

    private MockResponse pagePosts(String pageId, Params params) {
        if (!tokens.contains(params.get("access_token"))) {
            return error(400, "Invalid OAuth access token.", "OAuthException", 190);
        }
        int limit = 25;
        try {
            if (params.get("limit") != null) limit = Integer.parseInt(params.get("limit"));
        } catch (NumberFormatException e) {
            return error(400, "(#100) The parameter limit must be a number", "OAuthException", 100);
        }
        String fields = params.get("fields");
        Set<String> wanted = new HashSet<>();
        for (String f : (fields == null ? "id,message,created_time" : fields + ",id").split(",")) wanted.add(f.trim());
        List<JsonObject> page = new ArrayList<>();
        synchronized (posts) {
            for (JsonObject p : posts) if (p.get("page").getAsString().equals(pageId)) page.add(p);
        }
        // Graph lists newest first; ISO times of one offset sort as text.
        Collections.sort(page, (a, b) -> b.get("created_time").getAsString().compareTo(a.get("created_time").getAsString()));
        JsonArray data = new JsonArray();
        for (JsonObject p : page.subList(0, Math.min(limit, page.size()))) {
            JsonObject out = new JsonObject();
            for (String key : p.keySet()) if (wanted.contains(key)) out.add(key, p.get(key));
            data.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        // The paging object is always empty here, whereas Graph adds cursors and next links when
        // more posts remain, so a client that follows pages stops after the first.
        body.add("paging", new JsonObject());
        return json(200, body.toString());
    }

    static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private static MockResponse error(int code, String message, String type, int errorCode) {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        err.addProperty("type", type);
        err.addProperty("code", errorCode);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return json(code, body.toString());
    }

    /** The request's parameters: query string, or an application/x-www-form-urlencoded body. */
    static final class Params {
        final HttpUrl url;
        private final HttpUrl form;

        private Params(HttpUrl url, HttpUrl form) {
            this.url = url;
            this.form = form;
        }

        static Params of(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String body = request.getBody().clone().readUtf8();
            HttpUrl form = body.isEmpty() || body.startsWith("{") ? null : HttpUrl.get("http://form/?" + body);
            return new Params(url, form);
        }

        String get(String name) {
            String v = url.queryParameter(name);
            return v != null || form == null ? v : form.queryParameter(name);
        }

        Set<String> names() {
            Set<String> names = new HashSet<>(url.queryParameterNames());
            if (form != null) names.addAll(form.queryParameterNames());
            return names;
        }
    }
}
