package app.network.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;

/** A failed call's code tells the socket failures apart, each subclass before its parent. */
public class NetworkErrorsTest {

    @Test
    public void socketFailuresKeepTheirOwnCodes() {
        assertEquals(4107, NetworkErrorsKt.mapErrorCode(new NoRouteToHostException("No route to host")));
        assertEquals(4103, NetworkErrorsKt.mapErrorCode(new ConnectException("Connection refused")));
        assertEquals(4106, NetworkErrorsKt.mapErrorCode(new SocketException("Connection reset")));
    }
}
