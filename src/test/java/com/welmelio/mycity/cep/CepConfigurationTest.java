/*
 * Fetches the customer-service configuration through CepConfigurationRepository against the local
 * BackendServer, starting from an access token the server has expired. setUp waits for the default
 * token so the test begins with one stored. The test follows the chain of refusal, token refresh
 * and retried request, then checks that a request already at the current version gets no update.
 */
package com.welmelio.mycity.cep;

import android.app.Application;

import com.ralvitia.networklib.NetTestSupport;
import com.ralvitia.networklib.db.TokenRepository;
import com.welmelio.mycity.cep.datasource.ConfigurationApi;
import com.welmelio.mycity.cep.model.ConfigurationResponse;
import com.welmelio.mycity.cep.model.ConfigurationUpdate;
import com.welmelio.mycity.cep.repository.CepConfigurationRepository;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CepConfigurationTest {
    private BackendServer server;
    private NetEndpoints net;

    @Before
    public void setUp() throws Exception {
        net = new NetEndpoints();
        server = BackendServer.start(net);
        new NetTestSupport(server).start();
        // Without this wait the test could read the default token before start-up has stored it.
        assertTrue(NetTestSupport.await(() -> new TokenRepository().getDefaultToken() != null));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the query parameters for the configuration request; version is the client's current
     * configuration version, given as a string.
     */
    private static HashMap<String, String> versionParams(String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("osType", "ANDROID");
        params.put("configurationVersion", version);
        return params;
    }

    /**
     * The stored access token has expired on the server: the authenticated configuration request
     * is refused with invalid_token, the token is refreshed and stored, and the repeated request
     * brings the configuration (phone, e-mail, version) back.
     */
    @Test
    public void expiredTokenIsRefreshedAndConfigurationArrives() {
        net.setConfiguration("help@city.example", "555-0100", "banner.png", "logo.png");
        // The current token is kept so the test can show later that a new one was stored.
        String oldToken = new TokenRepository().getDefaultToken().getAccessToken();
        // This marks the issued access tokens as expired on the server, so the next authenticated
        // request is refused with invalid_token.
        server.auth().expireAccessTokens();

        CepConfigurationRepository repository = new CepConfigurationRepository(new ConfigurationApi());
        // Version "0" is older than the server's version, so an update comes back.
        ConfigurationResponse response = repository.fetchConfiguration(versionParams("0"));

        assertNull(response.getApiError());
        ConfigurationUpdate update = response.getConfigurationUpdate();
        assertEquals("555-0100", update.getCustomerServiceNumber());
        assertEquals("help@city.example", update.getCustomerEmailID());
        // The server reports version 1 for the configuration set above.
        assertEquals(Integer.valueOf(1), update.getConfigurationsVersion());
        // A changed stored token shows that the refreshed token was saved through TokenRepository.
        assertNotEquals(oldToken, new TokenRepository().getDefaultToken().getAccessToken());

        // Already at version 1: nothing newer comes back.
        assertNull(repository.fetchConfiguration(versionParams("1")).getConfigurationUpdate());
    }
}
