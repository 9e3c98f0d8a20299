package com.welmelio.stubs.profile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmelio.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands for the Talritia data-repository feedback service, which the app reaches under the
 * back end's "talritia" path (POST talritia/datarepo/v1/createUserFeedback,
 * multipart: the rating JSON in part "appJson", photos as "image" file parts). Each feedback is
 * stored with its photo count and answered with its number; one without rating or comment is refused.
 */
public final class FeedbackEndpoints implements BackendServer.Module {

    /** One received feedback. */
    public static final class Feedback {
        public final int number;
        public final JsonObject json;
        public final int photos;

        Feedback(int number, JsonObject json, int photos) {
            this.number = number;
            this.json = json;
            this.photos = photos;
        }
    }

    public final List<Feedback> received = new ArrayList<>();

    @Override
    public void install(BackendServer server) {
        server.handle("POST", "talritia/datarepo/v1/createUserFeedback", this::create);
    }

    private synchronized MockResponse create(BackendServer.Call call) {
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return BackendServer.error(400, 400, "invalid_request", "Multipart body expected.");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        JsonObject json = null;
        int photos = 0;
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
            if (headers.contains("name=\"appJson\"")) {
                json = JsonParser.parseString(content).getAsJsonObject();
            } else if (headers.contains("name=\"image\"") && !content.isEmpty()) {
                photos++;
            }
        }
        JsonObject rating = json == null ? null : json.getAsJsonObject("appRating");
        if (rating == null || !rating.has("rating") || !rating.has("comment")) {
            return BackendServer.error(400, 400, "invalid_request", "Rating and comment are required.");
        }
        Feedback feedback = new Feedback(received.size() + 1, json, photos);
        received.add(feedback);
        JsonObject out = new JsonObject();
        out.addProperty("feedbackId", feedback.number);
        return BackendServer.json(out);
    }
}
