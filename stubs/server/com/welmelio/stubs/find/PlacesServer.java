// Stands for the Google Places "Nearby Search" and Geocoding web services (maps.googleapis.com),
// which can't be reached here: an okhttp3 MockWebServer Dispatcher over the places and addresses
// it holds.
//   GET .../place/nearbysearch/json?location=LAT,LNG&radius=METRES&types=TYPE&key=K
//       -> {"status","results":[{"geometry":{"location":{"lat","lng"}},"name","vicinity","icon","types"}]}
//          the held places of that type within radius metres (great-circle distance) of location.
//   GET .../geocode/json?address=TEXT&key=K
//       -> {"status","results":[{"formatted_address","geometry":{"location":{"lat","lng"}},"place_id","types"}]}
//          the held addresses that contain every word of TEXT (case ignored).
//   GET /icons/TYPE.png -> a 24x24 PNG in one colour per type (the "icon" URLs point here).
// A missing key answers REQUEST_DENIED, a missing or empty parameter INVALID_REQUEST, as the
// services do. As a BackendServer.Module it serves these paths on the backend too (mycity.mapsUrl).
package com.welmelio.stubs.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmelio.stubs.BackendServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class PlacesServer extends Dispatcher implements BackendServer.Module {
    private static final double EARTH_RADIUS_M = 6371009;

    private static final class Place {
        final String name, vicinity, type;
        final double lat, lng;

        Place(String name, String vicinity, String type, double lat, double lng) {
            this.name = name; this.vicinity = vicinity; this.type = type; this.lat = lat; this.lng = lng;
        }
    }

    private final List<Place> places = new ArrayList<>();
    private final List<Place> addresses = new ArrayList<>();

    public PlacesServer addPlace(String name, String vicinity, String type, double lat, double lng) {
        places.add(new Place(name, vicinity, type, lat, lng));
        return this;
    }

    public PlacesServer addAddress(String formattedAddress, double lat, double lng) {
        addresses.add(new Place(formattedAddress, formattedAddress, "street_address", lat, lng));
        return this;
    }

    @Override
    public void install(BackendServer server) {
        for (String path : new String[]{"maps/api/place/nearbysearch/json", "icons/*"}) {
            server.handle("GET", path, call -> dispatch(call.request));
        }
        // geocoding too only when this instance holds addresses; else sr.SrModule's answers it
        if (!addresses.isEmpty()) {
            server.handle("GET", "maps/api/geocode/json", call -> dispatch(call.request));
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/icons/") && path.endsWith(".png")) {
            return icon(path.substring(7, path.length() - 4));
        }
        if (!path.endsWith("/place/nearbysearch/json") && !path.endsWith("/geocode/json")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        body.add("results", results);
        String key = url.queryParameter("key");
        // Any non-empty key passes in this stub, unlike Google, which also answers REQUEST_DENIED
        // for a key it does not accept; error answers here also lack the error_message field that
        // Google adds.
        if (key == null || key.isEmpty()) {
            body.addProperty("status", "REQUEST_DENIED");
            return json(body);
        }
        String status = path.endsWith("/geocode/json") ? geocode(url, results) : nearby(url, results);
        body.addProperty("status", status);
        return json(body);
    }

    private String nearby(HttpUrl url, JsonArray results) {
        String location = url.queryParameter("location");
        String radius = url.queryParameter("radius");
        String type = url.queryParameter("types");
        if (location == null || radius == null || !location.contains(",")) {
            return "INVALID_REQUEST";
        }
        double lat, lng, r;
        try {
            lat = Double.parseDouble(location.substring(0, location.indexOf(',')).trim());
            lng = Double.parseDouble(location.substring(location.indexOf(',') + 1).trim());
            r = Double.parseDouble(radius);
        } catch (NumberFormatException e) {
            return "INVALID_REQUEST";
        }
        String base = url.scheme() + "://" + url.host() + ":" + url.port();
        for (Place p : places) {
            if ((type == null || type.isEmpty() || p.type.equals(type)) && distance(lat, lng, p.lat, p.lng) <= r) {
                JsonObject item = item(p.lat, p.lng);
                item.addProperty("name", p.name);
                item.addProperty("vicinity", p.vicinity);
                // Icon URLs point back at this server rather than at Google's static icon host.
                item.addProperty("icon", base + "/icons/" + p.type + ".png");
                JsonArray types = new JsonArray();
                types.add(p.type);
                item.add("types", types);
                results.add(item);
            }
        }
        // All matches come back in one answer with no next_page_token, unlike Nearby Search, which
        // gives at most 20 results per page.
        return results.size() == 0 ? "ZERO_RESULTS" : "OK";
    }

    private String geocode(HttpUrl url, JsonArray results) {
        String address = url.queryParameter("address");
        if (address == null || address.trim().isEmpty()) {
            return "INVALID_REQUEST";
        }
        // Only addresses added through addAddress can match, and only by a plain substring test
        // for each word, unlike Google's geocoder, which searches its own map data and does not
        // need every word to appear.
        String[] words = address.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        for (Place a : addresses) {
            String text = a.name.toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                JsonObject item = item(a.lat, a.lng);
                item.addProperty("formatted_address", a.name);
                // The place_id here is the address's list position, not Google's opaque
                // identifier, and results carry no address_components, which Google's geocoding
                // results include.
                item.addProperty("place_id", "place-" + addresses.indexOf(a));
                JsonArray types = new JsonArray();
                types.add(a.type);
                item.add("types", types);
                results.add(item);
            }
        }
        return results.size() == 0 ? "ZERO_RESULTS" : "OK";
    }

    private static JsonObject item(double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject item = new JsonObject();
        item.add("geometry", geometry);
        return item;
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8").setBody(body.toString());
    }

    private static MockResponse icon(String type) {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
        int rgb = 0xFF000000 | (type.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }
}
