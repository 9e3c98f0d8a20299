/*
 * A single object plays every configuration role that NetworkConfig.init asks for, with each
 * service URL built from the local BackendServer. The constructor registers the app's client with
 * the server's auth stub. start() then reports a Wi-Fi connection and calls init, passing
 * seedDefaults as the callback that fills the remote-update table with the two bundled categories
 * at version 0. await is the looper-pumping poll that the network tests use, and passwordGrant
 * fetches a user token with plain OkHttp, outside the network layer. Each test builds one instance
 * per server in setUp and calls start once.
 */
package com.ralvitia.networklib;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;


import app.network.util.ErrorCause;
import app.talritia.ErrorPayload;

import com.ralvitia.networklib.auth.AuthConfig;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.db.RemoteUpdateRepository;
import com.ralvitia.networklib.network.NetworkConfig;
import com.ralvitia.networklib.network.dto.ApiErrorStatus;
import com.ralvitia.networklib.network.dto.ErrorDetails;
import com.ralvitia.networklib.network.dto.ErrorParam;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateConfig;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateInfo;
import com.ralvitia.networklib.remoteupdate.model.RemoteUpdateCategory;
import com.welmelio.mycity.FileLogger;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test settings of the network layer pointing every base URL at a local BackendServer, and the
 * NetworkConfig.init call as MyCityApplication makes it.
 */
public final class NetTestSupport implements ApiErrorStatus, ErrorDetails, ErrorCause, AuthConfig,
        ErrorPayload, RemoteUpdateConfig, NetworkConfig.DatabaseConfigProvider {

    /**
     * These client credentials are registered in the constructor and sent as the Basic header by
     * getAuthorizationHeader and passwordGrant, so all three uses must stay in step.
     */
    public static final String CLIENT_ID = "mycity-app";
    public static final String CLIENT_SECRET = "s3cret";
    public static final String DEVICE_ID = "device-1234";
    /**
     * The two category ids are used both in seedDefaults and in getCategories, so the seeded rows
     * and the configured categories carry the same ids.
     */
    public static final String MESSAGES_CATEGORY = "app-messages";
    public static final String APP_CONFIG_CATEGORY = "APP_CONFIG";
    /**
     * This is the error text given to the app config category in getCategories.
     */
    public static final String APP_CONFIG_ERROR = "App configuration could not be updated";
    /**
     * The bundled messages are an object holding an empty en list.
     */
    public static final String BUNDLED_MESSAGES = "{\"en\":[]}";

    private final BackendServer server;
    /**
     * The application is taken once, when the object is built, so each Robolectric test needs its
     * own instance.
     */
    private final Context context = org.robolectric.RuntimeEnvironment.getApplication();

    public NetTestSupport(BackendServer server) {
        this.server = server;
        // The client is registered as soon as the object exists, before start and before any grant
        // that uses CLIENT_ID.
        server.auth().addClient(CLIENT_ID, CLIENT_SECRET);
    }

    /** Connected Wi-Fi, then NetworkConfig.init with the arguments MyCityApplication passes. */
    public void start() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // This is the same online state that SocialFeedsTestSupport.setOnline(context, true)
        // builds, and it is set before init runs.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The object itself is passed four times, once per role, plus seedDefaults as a method
        // reference; the nulls and the true flag are passed as given.
        NetworkConfig.INSTANCE.init(app, this, this,
                app.getSharedPreferences("test", Context.MODE_PRIVATE),
                null, this, new FileLogger(app), null, null, this::seedDefaults, true, this, null);
    }

    /** What MyCityApplication's database listener does: the bundled files as version 0. */
    private void seedDefaults() {
        // The two rows mirror the categories in getCategories: the bundled messages, and an empty
        // object as the app config, both at version 0.
        ArrayList<RemoteCategory> defaults = new ArrayList<>();
        defaults.add(new RemoteCategory(null, MESSAGES_CATEGORY, "AppMessages", BUNDLED_MESSAGES, 0));
        defaults.add(new RemoteCategory(null, APP_CONFIG_CATEGORY, "AppConfig", "{}", 0));
        new RemoteUpdateRepository().insertDefaults(defaults);
    }

    /** Runs main-looper tasks until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // This is the same loop as SocialFeedsTestSupport.await, but it answers false on timeout
        // instead of throwing, so callers must assert the result.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Queued main-looper tasks are drained before each check; the 20 ms sleep below gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    // ApiErrorStatus
    @Override public AuthConfig getUser() { return this; }
    /**
     * These getters return this same instance, so every nested setting is read from this object.
     */
    @Override public ErrorPayload getPayload() { return this; }
    @Override public ErrorDetails getDetails() { return this; }
    @Override public String getMessage() { return null; }
    /**
     * The status flags are constants: every call reports a success that is authenticated, not
     * recoverable, not expired and not locked.
     */
    @Override public boolean isSuccess() { return true; }
    @Override public boolean isRecoverable() { return false; }
    @Override public boolean isAuthenticated() { return true; }
    @Override public boolean isExpired() { return false; }
    @Override public boolean isAccountLocked() { return false; }

    // ErrorDetails (rest config) and ErrorCause
    @Override public ErrorCause getCause() { return this; }
    @Override public Context getContext() { return context; }
    @Override public String getCode() { return null; }
    @Override public String getTitle() { return null; }
    /**
     * Two service URLs come from getters with unrelated names: getDescription gives the cap path
     * and getTimestamp gives the cep path.
     */
    @Override public String getDescription() { return server.url("cap"); }
    /**
     * The endpoint is the server root, the same value that getBaseUrl answers.
     */
    @Override public String getEndpoint() { return server.url(""); }
    @Override public ArrayList<ErrorParam> getParams() { return new ArrayList<>(); }
    @Override public boolean isRetryable() { return false; }
    @Override public String getLocale() { return "en"; }
    @Override public String getRequestId() { return null; }
    @Override public String getTimestamp() { return server.url("cep"); }
    /**
     * This is the token URL that passwordGrant and ForcedLogoutTest also post to.
     */
    @Override public String getTokenUrl() { return server.url("oauth/token"); }
    @Override public String getSocialSignInUrl() { return server.url("oauth/social"); }

    // AuthConfig
    @Override public String getAuthorizationHeader() { return AuthService.basicHeader(CLIENT_ID, CLIENT_SECRET); }
    /**
     * The username and password repeat the client credentials rather than any user's.
     */
    @Override public String getUsername() { return CLIENT_ID; }
    @Override public String getPassword() { return CLIENT_SECRET; }
    @Override public String getScope() { return "read"; }
    @Override public String getRealm() { return "Citizen"; }
    @Override public String getAuthType() { return "Client"; }
    @Override public String getDefaultOAuthToken() { return "client"; }
    @Override public boolean shouldValidate() { return true; }
    /**
     * App tokens use the client credentials grant, and refresh_token is the grant type reported
     * for renewal.
     */
    @Override public String getAccessTokenGrantType() { return "client_credentials"; }
    @Override public String getRefreshTokenGrantType() { return "refresh_token"; }

    // TalriTia settings
    @Override public String getAppId() { return "mycity"; }
    @Override public String getAppKey() { return "key"; }
    @Override public String getBaseUrl() { return server.url(""); }
    @Override public String getDeviceId() { return DEVICE_ID; }
    @Override public String getRequestUrl() { return server.url("talritia/rest/logJson/create"); }
    @Override public String getLogUrl() { return server.url("talritia/rest/addWebProfileData"); }

    // RemoteUpdateConfig (getBaseUrl above serves both: the remote-update service is this server)
    @Override public String getUpdateCategoryName() { return "MyCity"; }
    @Override public String getMessageCategoryId() { return "mycity-android"; }
    /**
     * A fresh list is built on every call, so a caller that changes the list does not change later
     * answers.
     */
    @Override public ArrayList<RemoteUpdateCategory> getCategories() {
        ArrayList<RemoteUpdateCategory> list = new ArrayList<>();
        // Each category gets an error text, FULL mode, a resource path under remoteupdate/ and the
        // same name as its seeded row.
        list.add(new RemoteUpdateCategory(MESSAGES_CATEGORY, "Messages could not be updated", true, "FULL",
                "remoteupdate/app_messages.json", "AppMessages"));
        list.add(new RemoteUpdateCategory(APP_CONFIG_CATEGORY, APP_CONFIG_ERROR, true, "FULL",
                "remoteupdate/app_config.json", "AppConfig"));
        return list;
    }
    @Override public String getAppMessageCategoryId() { return MESSAGES_CATEGORY; }
    /**
     * An empty list, never null.
     */
    @Override public List<RemoteUpdateInfo> getRemoteUpdateInfos() { return new ArrayList<>(); }
    @Override public String getErrorCategoryId() { return "error-messages"; }

    // database
    @Override public String getDatabaseName() { return "network-test.db"; }

    /** The OAuth password grant the sign-in screen sends, for the app's client; null when the server refuses it. */
    public static Token passwordGrant(BackendServer server, String email, String password)
            throws IOException {
        // The request goes straight through OkHttp, not NetworkManager, so it does not depend on
        // start having run.
        Request request = new Request.Builder().url(server.url("oauth/token"))
                .header("Authorization", AuthService.basicHeader(CLIENT_ID, CLIENT_SECRET))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", email)
                        .add("password", password).build())
                .build();
        // try-with-resources closes the response. The body is parsed only for a 2xx status; any
        // other status answers null.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful()
                    ? new Gson().fromJson(response.body().string(), Token.class) : null;
        }
    }
}
