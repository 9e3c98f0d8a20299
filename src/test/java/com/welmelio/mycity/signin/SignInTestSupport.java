/*
 * Builds the environment for the sign-in screen tests in one constructor: a session store over the
 * app's preferences, a stub back end with account and profile modules, the network layer pointed
 * at it, the sign-in manager configured, and a host activity. The constructor waits until the
 * network layer holds a default token before it configures sign-in and creates the host. Tests
 * then show screens with show, read dialogs and poll server state through the static helpers, and
 * call shutdown to stop the server.
 */
package com.welmelio.mycity.signin;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.signin.signin.AuthTokenStore;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.RemoteUpdateRepository;
import com.ralvitia.networklib.db.TokenRepository;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider;
import com.welmelio.mycity.config.AccountSyncService;
import com.welmelio.mycity.config.GoogleSignInConfig;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.common.AccountBackend;
import com.welmelio.stubs.mine.MineBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Local back end with the identity and account modules, the network layer on it, the sign-in settings as the app sets them, a screen host. */
final class SignInTestSupport {
    static final String EMAIL = "ana@example.com";
    static final String PASSWORD = "Secret123";

    /**
     * Given to BackendServer.start, so tests add accounts and read server-side changes (passwords,
     * tokens, mail counts) through these objects.
     */
    final AccountBackend accounts = new AccountBackend();
    final MineBackend mine = new MineBackend();
    final BackendServer server;
    SignInHostActivity activity;

    /** With the app's account store (AccountSyncService) over the user database, as MyCityApplication sets it. */
    SignInTestSupport() throws Exception {
        // Uses the app's own account store as the store handed to SignInManager.
        this(new AccountSyncService());
    }

    SignInTestSupport(AuthTokenStore store) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Session data goes to the private "session" preferences. This runs before the server and
        // the network layer start.
        AuthDatabaseHolder.init(app, app.getSharedPreferences("session", Context.MODE_PRIVATE));
        SharedPreferencesHelper.INSTANCE.init(app);
        server = BackendServer.start(accounts, mine);
        new NetTestSupport(server).start();
        // Construction fails if the network layer never obtains a default token within await's
        // limit.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
        SignInManager.INSTANCE.init(new GoogleSignInConfig(), new AppMessageProvider(), new ErrorMessageProvider(), store);
        // setup() takes the activity through create, start and resume, so fragments can be shown
        // right away.
        activity = Robolectric.buildActivity(SignInHostActivity.class).setup().get();
    }

    /** App messages as the remote-update service delivers them (the app-messages category, version 1). */
    void appMessages(String json) {
        // Stores the given JSON as version 1 of the messages category.
        new RemoteUpdateRepository().updateCategory(json, 1, NetTestSupport.MESSAGES_CATEGORY);
    }

    <T extends Fragment> T show(T fragment) {
        // Any Fragment is accepted, but the host only takes BaseFragment, so any other fragment
        // fails here with a ClassCastException.
        activity.showFragment((com.ralvitia.commonlibrary.BaseFragment) fragment);
        return fragment;
    }

    /** The text of the dialog now showing, title and message, once it appears. */
    static String dialogText() throws InterruptedException {
        // Polls until the latest dialog is showing; a dialog that never appears fails the test.
        assertTrue(NetTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        // Either view may be missing: a dialog with only a message gives the message with no
        // leading newline, and one with only a title gives the title and a newline.
        if (title != null) text.append(title.getText()).append('\n');
        if (message != null) text.append(message.getText());
        return text.toString();
    }

    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Turns a wait that runs out into a test failure.
        assertTrue(NetTestSupport.await(condition));
    }

    void shutdown() throws Exception {
        server.shutdown();
    }
}
