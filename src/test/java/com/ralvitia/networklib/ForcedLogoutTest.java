/*
 * Signs a user in with a real password grant, then ends every session on the stub server and makes
 * a configuration call as that user. The test waits until an action listener registered on
 * NetworkManager receives a request. It then checks that the request is a LogoutRequest with code
 * 4003, that AuthManager reports the user signed out, and that no session token is left.
 */
package com.ralvitia.networklib;

import android.app.Application;

import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.db.TokenRepository;
import com.ralvitia.networklib.network.BaseRequest;
import com.ralvitia.networklib.network.LogoutRequest;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.welmelio.mycity.cep.datasource.ConfigurationApi;
import com.welmelio.mycity.cep.model.ConfigurationResponse;
import com.welmelio.stubs.AuthService;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForcedLogoutTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(new NetEndpoints());
        // This registers the user that the password grant below signs in as.
        server.auth().addUser("ana@city.example", "pw");
        new NetTestSupport(server).start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A signed-in user whose session the server has ended: the token refresh is refused
     * (invalid_grant), the call maps to 4003, the user is signed out and the action listeners get
     * a LogoutRequest carrying that code.
     */
    @Test
    public void endedSessionSignsOutAndBroadcastsLogout() throws Exception {
        NetworkRequest2.RequestBuilder<Token> signIn =
                new NetworkRequest2.RequestBuilder<>(new PostRequestType(server.url("oauth/token"), true));
        // Uses the same client that NetTestSupport registered with the auth stub in its
        // constructor.
        signIn.addHeader("Authorization", AuthService.basicHeader(NetTestSupport.CLIENT_ID, NetTestSupport.CLIENT_SECRET));
        signIn.addQueryParam("grant_type", "password");
        signIn.addQueryParam("username", "ana@city.example");
        signIn.addQueryParam("password", "pw");
        // NetworkCall.execute takes a Kotlin class, so the Java class is converted through
        // Reflection.
        Token token = NetworkCall.execute(signIn.build(), Reflection.getOrCreateKotlinClass(Token.class));
        // Stores the token as the signed-in session; isLoggedIn checks that state.
        AuthManager.INSTANCE.signIn("ana@city.example", token);
        assertTrue(AuthManager.INSTANCE.isLoggedIn());

        AtomicReference<BaseRequest> action = new AtomicReference<>();
        // The listener is registered before the revoke so the broadcast cannot arrive before
        // anyone is listening; it keeps only the latest action.
        NetworkManager.instance.addActionListener(action::set);
        // Sessions end on the server only; the app still holds the token it was given.
        server.auth().revokeAll();

        HashMap<String, String> params = new HashMap<>();
        params.put("configurationVersion", "0");
        // The mask 10 = 2 + 8 marks the second and fourth arguments, the two nulls, as left at
        // their defaults, so only the success handler is supplied.
        RxSingleKt.subscribeWithHandlers$default(() -> new ConfigurationApi().fetchConfiguration(params), null,
                (ConfigurationResponse it) -> Unit.INSTANCE, null, 10, null);

        // await answers false on timeout, so its result is wrapped in assertTrue.
        assertTrue(NetTestSupport.await(() -> action.get() != null));
        assertEquals(4003, ((LogoutRequest) action.get()).getBundle().getInt("EXTRA_LOGOUT_ERROR_CODE"));
        assertFalse(AuthManager.INSTANCE.isLoggedIn());
        // A new TokenRepository reads from storage, so the check covers the stored token as well
        // as the signed-in state.
        assertNull(new TokenRepository().getSessionToken());
    }
}
