/*
 * Answers YouTube-style search and video-detail calls from an in-memory video list after checking
 * the API key and, when a package name is set, the X-Android-Package header.
 */
package com.welmelio.stubs.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the YouTube Data API v3 paths the YouTube loader calls: {@code search} (a
 * channel's videos, newest first, up to maxResults, with short descriptions) and {@code videos}
 * (snippet, contentDetails and statistics of the given ids, in the order asked). Every call needs
 * the API key; when a package name is set, the X-Android-Package header must match it, as with a
 * key restricted to an Android app. Errors come in the API's {"error":{code,message}} form.
 */
public final class YoutubeDataDispatcher extends Dispatcher {
    private final String apiKey;
    private final String androidPackage;
    private final List<JsonObject> videos = Collections.synchronizedList(new ArrayList<JsonObject>());

    public YoutubeDataDispatcher(String apiKey, String androidPackage) {
        this.apiKey = apiKey;
        this.androidPackage = androidPackage;
    }

    /** Stores a video of a channel; publishedAt as 2024-05-01T10:00:00Z, duration as PT4M13S. */
    public YoutubeDataDispatcher addVideo(String channelId, String channelTitle, String videoId, String title,
                                          String description, String publishedAt, String duration, long views) {
        JsonObject video = new JsonObject();
        video.addProperty("channelId", channelId);
        video.addProperty("channelTitle", channelTitle);
        video.addProperty("videoId", videoId);
        video.addProperty("title", title);
        video.addProperty("description", description);
        video.addProperty("publishedAt", publishedAt);
        video.addProperty("duration", duration);
        video.addProperty("viewCount", String.valueOf(views));
        videos.add(video);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        FacebookGraphDispatcher.Params params = FacebookGraphDispatcher.Params.of(request);
        if (!apiKey.equals(params.get("key"))) {
            return error(400, "API key not valid. Please pass a valid API key.");
        }
        if (androidPackage != null && !androidPackage.equals(request.getHeader("X-Android-Package"))) {
            return error(403, "Requests from this Android client application are blocked.");
        }
        String path = params.url.encodedPath();
        if (path.endsWith("/search")) return search(params);
        if (path.endsWith("/videos")) return details(params);
        return error(404, "Not Found");
    }

    private MockResponse search(FacebookGraphDispatcher.Params params) {
        String channelId = params.get("channelId");
        int max = 5;
        try {
            // maxResults is not held to the 0 to 50 range that the real API enforces, so larger or
            // negative values pass here.
            if (params.get("maxResults") != null) max = Integer.parseInt(params.get("maxResults"));
        } catch (NumberFormatException e) {
            return error(400, "Invalid value for maxResults");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (videos) {
            for (JsonObject v : videos) if (v.get("channelId").getAsString().equals(channelId)) found.add(v);
        }
        // Results are always sorted by publishedAt and the order and q parameters are ignored,
        // while the real search sorts by relevance unless order says otherwise.
        Collections.sort(found, (a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject v : found.subList(0, Math.min(max, found.size()))) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", v.get("videoId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            String description = v.get("description").getAsString();
            // search answers with a shortened description
            item.add("snippet", snippet(v, description.length() > 100 ? description.substring(0, 100) + "..." : description));
            items.add(item);
        }
        return list("youtube#searchListResponse", items);
    }

    private MockResponse details(FacebookGraphDispatcher.Params params) {
        JsonArray items = new JsonArray();
        String ids = params.get("id");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject v = find(id);
            if (v == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", id);
            // The part parameter is ignored and every part is returned, unlike the real API, which
            // requires part and returns only the parts it lists.
            item.add("snippet", snippet(v, v.get("description").getAsString()));
            JsonObject content = new JsonObject();
            content.addProperty("duration", v.get("duration").getAsString());
            item.add("contentDetails", content);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", v.get("viewCount").getAsString());
            item.add("statistics", statistics);
            items.add(item);
        }
        return list("youtube#videoListResponse", items);
    }

    private JsonObject find(String videoId) {
        synchronized (videos) {
            for (JsonObject v : videos) if (v.get("videoId").getAsString().equals(videoId)) return v;
        }
        return null;
    }

    private static JsonObject snippet(JsonObject v, String description) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", v.get("publishedAt").getAsString());
        snippet.addProperty("channelId", v.get("channelId").getAsString());
        snippet.addProperty("title", v.get("title").getAsString());
        snippet.addProperty("description", description);
        snippet.addProperty("channelTitle", v.get("channelTitle").getAsString());
        JsonObject url = new JsonObject();
        url.addProperty("url", "https://i.ytimg.com/vi/" + v.get("videoId").getAsString() + "/default.jpg");
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", url);
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    private static MockResponse list(String kind, JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        body.add("items", items);
        return FacebookGraphDispatcher.json(200, body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return FacebookGraphDispatcher.json(code, body.toString());
    }
}
