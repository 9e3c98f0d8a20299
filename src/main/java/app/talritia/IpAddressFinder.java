/*
 * Finds a local, non-loopback IP address by walking every network interface and each of its
 * addresses in enumeration order, returning the host string of the first address that matches the
 * requested family. The class holds no state and is reached through its single INSTANCE. IPv6
 * results lose their zone suffix before being returned, and the method yields null when nothing
 * matches or when enumeration throws.
 */
package app.talritia;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IpAddressFinder {
    public static final IpAddressFinder INSTANCE = new IpAddressFinder();

    private IpAddressFinder() {
    }

    /**
     * The first match wins, so with several adapters the result depends on the order
     * NetworkInterface reports them; useIPv4 false accepts any non-IPv4 address.
     */
    public final String getLocalIpAddress(boolean useIPv4) {
        try {
            ArrayList networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : (ArrayList<NetworkInterface>) networkInterfaces) {
                Intrinsics.checkExpressionValueIsNotNull(intf, "intf");
                ArrayList inetAddresses = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : (ArrayList<InetAddress>) inetAddresses) {
                    Intrinsics.checkExpressionValueIsNotNull(addr, "addr");
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Loopback addresses were already skipped above, so this is true exactly
                        // when the address is an Inet4Address.
                        boolean isIPv4 = (addr.isLoopbackAddress() ^ true) && (addr instanceof Inet4Address);
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else if (!isIPv4) {
                            Intrinsics.checkExpressionValueIsNotNull(sAddr, "sAddr");
                            // strip the IPv6 zone index
                            int delim = sAddr.indexOf('%');
                            // For example "fe80::1%wlan0" has '%' at index 7 and becomes
                            // "fe80::1"; an address without '%' is returned unchanged.
                            if (delim >= 0) {
                                sAddr = sAddr.substring(0, delim);
                                Intrinsics.checkExpressionValueIsNotNull(sAddr, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                            }
                            return sAddr;
                        }
                    }
                }
            }
            // Reached when every address is loopback or of the other family.
            return null;
        } catch (Exception e) {
            // Any failure, such as a SocketException from interface enumeration, is printed and
            // reported as null rather than thrown.
            e.printStackTrace();
            return null;
        }
    }
}
