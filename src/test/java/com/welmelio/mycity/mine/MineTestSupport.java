package com.welmelio.mycity.mine;

import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.mine.MineBackend;

import java.io.IOException;


import static org.junit.Assert.assertTrue;

/** Local back end with the account module, the network layer started on it, and a user sign-in. */
final class MineTestSupport {
    static final String EMAIL = "ana@example.com";
    static final String PASSWORD = "Secret#123";

    final MineBackend mine = new MineBackend();
    final BackendServer server;

    MineTestSupport() throws Exception {
        server = BackendServer.start(mine);
        server.auth().addUser(EMAIL, PASSWORD);
        mine.addProfile(EMAIL, "Ana", "Diaz");
        new NetTestSupport(server).start();
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
    }

    /** The OAuth password grant the sign-in screen sends; null when the server refuses it. */
    Token passwordGrant(String email, String password) throws IOException {
        return NetTestSupport.passwordGrant(server, email, password);
    }

    /** Signs the user in as the app does after a successful grant. */
    Token signIn() throws IOException {
        Token token = passwordGrant(EMAIL, PASSWORD);
        AuthManager.instance.signIn(EMAIL, token);
        return token;
    }

    void shutdown() throws IOException {
        server.shutdown();
    }
}
