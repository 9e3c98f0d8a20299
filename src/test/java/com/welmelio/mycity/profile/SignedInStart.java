package com.welmelio.mycity.profile;

import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The local back end with a user Ana, her sign-in as the sign-in screens leave it, and the home screen's drawer. */
final class SignedInStart {
    static final String EMAIL = "ana@example.com";
    static final String PASSWORD = "Secret#123";

    static BackendServer server;
    static MineBackend mine;

    private SignedInStart() {
    }

    static void startBackend() throws Exception {
        server = StartedApp.startBackend();
        mine = new MineBackend();
        mine.install(server);
        server.auth().addUser(EMAIL, PASSWORD);
        mine.addProfile(EMAIL, "Ana", "Diaz");
    }

    /** Signs Ana in and starts the app: the session and the account row (type APP) the sign-in stores. */
    static HomeActivity start() throws Exception {
        AuthManager.instance.signIn(EMAIL, grant(PASSWORD));
        ServiceRequestEntity user = new ServiceRequestEntity();
        user.setStatus(EMAIL);
        user.setWard(EMAIL);
        user.setServiceRequestNo("Ana");
        user.setSubCategory("Diaz");
        user.setImageUrl("APP");
        user.setResolved(true);
        AuthDatabaseHolder.saveUserInfo(user);
        return StartedApp.start();
    }

    /** Opens the navigation drawer with its toggle and taps the entry. */
    static void drawer(HomeActivity home, String entry) throws Exception {
        home.findViewById(ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(5);
        // the drawer built last (the signed-in user's) wraps the guest one: its slider is the last child
        ViewGroup drawer = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        StartedApp.tap(drawer.getChildAt(drawer.getChildCount() - 1), entry);
    }

    /** Whether the server's password grant (the sign-in) accepts the password. */
    static boolean accepted(String password) {
        try {
            return grant(password) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Token grant(String password) throws Exception {
        Request request = new Request.Builder().url(server.url("oauth/token"))
                .header("Authorization", AuthService.basicHeader("mycity-app", "mycity-secret"))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", EMAIL)
                        .add("password", password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? new Gson().fromJson(response.body().string(), Token.class) : null;
        }
    }


    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
