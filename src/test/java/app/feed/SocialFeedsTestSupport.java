/*
 * Brings up the feed layer for Robolectric tests in a fixed order. settings() supplies values
 * keyed by getter name. start() wraps them in a dynamic proxy of SocialFeedConfig and gives it to
 * SocialFeedManager, then hands NetworkManager a proxied ErrorDetails whose cause and context
 * resolve to the application, turns on feed storage in the database and marks the device online.
 * setOnline changes the shadowed connectivity state between steps of a test, and await pumps the
 * main looper while polling a condition. All members are static and change process-wide state: the
 * default time zone, several singletons and the shadow ConnectivityManager.
 */
package app.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.socialfeeds.database.SocialDatabaseManager;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.feed.config.SocialFeedConfig;
import app.feed.config.SocialFeedHosts;
import app.feed.config.SocialFeedManager;
import app.network.util.ErrorCause;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Starts what the feed jobs need under Robolectric: network layer context, feed settings, feed database, network state. */
public final class SocialFeedsTestSupport {
    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private SocialFeedsTestSupport() {}

    /** Settings the app would hand over (SocialFeedsConfig values), by getter name. */
    public static Map<String, Object> settings() {
        // Each call returns a fresh mutable map, so a test can override or remove single entries
        // before passing it to start. Keys must match SocialFeedConfig method names exactly,
        // because a misspelt key is simply never looked up.
        Map<String, Object> v = new HashMap<>();
        v.put("getFacebookAppId", "city-app");
        v.put("getFacebookAppSecret", "city-secret");
        v.put("getFacebookPageId", "citypage");
        v.put("getFacebookGrantType", "client_credentials");
        // Counts are stored as strings, and the proxy returns the stored object unchanged, so its
        // type has to fit what the getter declares or the proxy call fails with a
        // ClassCastException.
        v.put("getFacebookPostLimit", "15");
        v.put("getFacebookDateFormat", "MMM dd, yyyy hh:mm a");
        v.put("getTwitterDateFormat", "MMM dd, yyyy hh:mm a");
        v.put("getYoutubeDateFormat", "MMM dd, yyyy hh:mm a");
        v.put("getNotAvailableText", "N/A");
        v.put("getTwitterConsumerKey", "ck");
        v.put("getTwitterConsumerSecret", "cs");
        v.put("getTwitterAccessToken", "at");
        v.put("getTwitterAccessTokenSecret", "ats");
        v.put("getTwitterScreenName", "cityhall");
        v.put("getTwitterSlug", "news");
        v.put("getTwitterCount", "30");
        v.put("getTwitterIncludeEntities", "false");
        v.put("getTwitterTrimUser", "false");
        v.put("getTwitterIncludeRetweets", "true");
        v.put("getTwitterSinceId", "");
        v.put("getOauthSignatureMethod", "HMAC-SHA1");
        v.put("getOauthVersion", "1.0");
        v.put("getYoutubeApiKey", "yt-key");
        v.put("getYoutubeChannelId", "UCcity");
        v.put("getYoutubeChannelName", "City Channel");
        v.put("getAppPackageName", "com.welmelio.mycity.qa");
        // This is a boxed Boolean, which the proxy unboxes for a getter that returns a primitive
        // boolean.
        v.put("isPackageNameCheckEnabled", true);
        v.put("getScreenTitleResId", app.R.string.screentitle_connct);
        v.put("getFacebookTabTitle", "Facebook");
        v.put("getTwitterTabTitle", "Twitter");
        v.put("getYoutubeTabTitle", "YouTube");
        v.put("getFacebookAllPostsTitle", "All Facebook Posts");
        return v;
    }

    public static void start(Application app, Map<String, Object> values) {
        // A UTC default zone makes the configured date patterns format the same instant to the
        // same text on any machine that runs the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SocialFeedConfig config = (SocialFeedConfig) Proxy.newProxyInstance(SocialFeedConfig.class.getClassLoader(),
                new Class<?>[]{SocialFeedConfig.class}, (proxy, method, args) -> {
                    // The lookup uses the method name only, so overloaded getters would share one
                    // entry and argument values are ignored.
                    Object value = values.get(method.getName());
                    // as SocialFeedsConfig: the list URL follows the Twitter host setting
                    if (value == null && method.getName().equals("getTwitterListStatusesUrl")) {
                        // The URL is computed on each call rather than stored, so it follows
                        // whatever host SocialFeedHosts holds at the time of the call, whether
                        // that host was set before or after start.
                        return SocialFeedHosts.getTwitterApiUrl() + "lists/statuses.json";
                    }
                    // A proxy cannot return null for a primitive return type because unboxing
                    // would throw, so missing boolean and int settings fall back to false and 0.
                    // Any other missing setting comes back as null.
                    if (value == null && method.getReturnType() == boolean.class) return false;
                    if (value == null && method.getReturnType() == int.class) return 0;
                    return value;
                });
        // Only the config is supplied; the other three arguments are passed as null.
        SocialFeedManager.INSTANCE.initialize(config, null, null, null);
        // ErrorCause is implemented as a lambda whose single method answers the application.
        ErrorCause cause = () -> app;
        // Only getCause and getContext give real values; every other ErrorDetails method on this
        // proxy answers null.
        ErrorDetails restConfig = (ErrorDetails) Proxy.newProxyInstance(ErrorDetails.class.getClassLoader(),
                new Class<?>[]{ErrorDetails.class}, (proxy, method, args) ->
                        method.getName().equals("getCause") || method.getName().equals("getContext")
                                ? (method.getName().equals("getCause") ? cause : app) : null);
        NetworkManager.instance.init(restConfig, null);
        // Stored feeds are what TwitterFeedTest's offline fetch reads back once the device is
        // switched offline.
        SocialDatabaseManager.getInstance().initialize(app).setStoreFeedsInDatabase(true);
        // Tests start online; setOnline(app, false) switches to the offline path.
        setOnline(app, true);
    }

    public static void setOnline(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object is built on each call, so offline means a network with no
        // transport type at all.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The new capabilities are attached to the currently active network and replace its
        // previous state.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds (background Rx work included), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time. The 20 ms sleeps give background threads time to post
        // their results onto the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The looper is drained before each check, so even a condition that is already true
            // costs one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // Unlike NetTestSupport.await, which answers false, this throws on timeout, so the calling
        // test needs no assertion of its own.
        throw new AssertionError("condition not reached in 10 s");
    }
}
