/*
 * Serves tweets from in-memory lists keyed owner/slug after checking the OAuth 1.0a header, drops
 * retweets or replies when asked, and stops once count tweets are collected.
 */
package com.welmelio.stubs.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for Twitter API v1.1 {@code lists/statuses.json}: the tweets of a list given by
 * owner_screen_name and slug, newest first, honouring count, include_rts and exclude_replies. The
 * request must carry an OAuth 1.0a HMAC-SHA1 Authorization header for the app's consumer key and
 * access token; the signature is checked against the URL the client signs (signingUrl) and the
 * request's parameters. Errors come in Twitter's {"errors":[{code,message}]} form.
 */
public final class TwitterApiDispatcher extends Dispatcher {
    private final String signingUrl;
    private final String consumerKey;
    private final String consumerSecret;
    private final String accessToken;
    private final String accessTokenSecret;
    private final Map<String, List<JsonObject>> lists = Collections.synchronizedMap(new TreeMap<String, List<JsonObject>>());

    public TwitterApiDispatcher(String signingUrl, String consumerKey, String consumerSecret,
                                String accessToken, String accessTokenSecret) {
        this.signingUrl = signingUrl;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
    }

    /** Stores a tweet in the list owner/slug. replyTo and retweet mark replies and retweets. */
    public TwitterApiDispatcher addTweet(String owner, String slug, long id, String userName, String screenName,
                                         String text, Date createdAt, boolean reply, boolean retweet) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject tweet = new JsonObject();
        tweet.addProperty("id", id);
        tweet.addProperty("id_str", String.valueOf(id));
        tweet.addProperty("created_at", format.format(createdAt));
        tweet.addProperty("text", text);
        JsonObject user = new JsonObject();
        user.addProperty("name", userName);
        user.addProperty("screen_name", screenName);
        tweet.add("user", user);
        if (reply) tweet.addProperty("in_reply_to_status_id", id - 1);
        // A retweet carries an empty retweeted_status here, while Twitter puts the whole original
        // tweet there.
        if (retweet) tweet.add("retweeted_status", new JsonObject());
        lists.computeIfAbsent(owner + "/" + slug, k -> new ArrayList<>()).add(tweet);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        FacebookGraphDispatcher.Params params = FacebookGraphDispatcher.Params.of(request);
        if (!params.url.encodedPath().endsWith("/lists/statuses.json")) {
            return error(404, 34, "Sorry, that page does not exist.");
        }
        if (!authorized(request.getMethod(), request.getHeader("Authorization"), params)) {
            return error(401, 32, "Could not authenticate you.");
        }
        List<JsonObject> tweets = lists.get(params.get("owner_screen_name") + "/" + params.get("slug"));
        if (tweets == null) {
            return error(404, 34, "Sorry, that page does not exist.");
        }
        int count = 20;
        try {
            if (params.get("count") != null) count = Integer.parseInt(params.get("count"));
        } catch (NumberFormatException e) {
            return error(400, 44, "count parameter is invalid.");
        }
        boolean includeRts = !"false".equals(params.get("include_rts"));
        boolean excludeReplies = "true".equals(params.get("exclude_replies"));
        List<JsonObject> sorted = new ArrayList<>(tweets);
        Collections.sort(sorted, (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray body = new JsonArray();
        for (JsonObject t : sorted) {
            if (body.size() >= count) break;
            if (!includeRts && t.has("retweeted_status")) continue;
            if (excludeReplies && t.has("in_reply_to_status_id")) continue;
            body.add(t);
        }
        return FacebookGraphDispatcher.json(200, body.toString());
    }

    /** Checks keys, token and the HMAC-SHA1 signature over method, signingUrl and all parameters. */
    private boolean authorized(String method, String header, FacebookGraphDispatcher.Params params) {
        if (header == null || !header.startsWith("OAuth ")) return false;
        Map<String, String> oauth = new TreeMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) oauth.put(m.group(1), decode(m.group(2)));
        // Unlike Twitter, oauth_timestamp and oauth_nonce are never checked, so an old or repeated
        // header still passes.
        if (!consumerKey.equals(oauth.get("oauth_consumer_key")) || !accessToken.equals(oauth.get("oauth_token"))
                || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return false;
        }
        String signature = oauth.remove("oauth_signature");
        Map<String, String> all = new TreeMap<>(oauth);
        for (String name : params.names()) all.put(name, params.get(name));
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (joined.length() > 0) joined.append('&');
            joined.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String base = encode(method) + "&" + encode(signingUrl) + "&" + encode(joined.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(accessTokenSecret))
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * URLEncoder writes a space as + and leaves * bare but encodes ~, while OAuth 1.0a signing
     * uses RFC 3986 percent-encoding, so values with these characters give a different base string
     * than Twitter would build.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse error(int code, int errorCode, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", errorCode);
        err.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(err);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return FacebookGraphDispatcher.json(code, body.toString());
    }
}
