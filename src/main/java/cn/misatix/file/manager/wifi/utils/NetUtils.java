/*
 * Static helper for the Wi-Fi import address: it scans the network interfaces for an IPv4 address,
 * preferring the Wi-Fi one.
 */
package cn.misatix.file.manager.wifi.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own network address, for other machines on the same network to reach it.
 */
public class NetUtils {

    /**
     * The IPv4 address of the Wi-Fi interface in its text form ("192.168.1.5"), else of the first
     * other interface that is up and is not the loopback; the loopback address when there is none.
     */
    public static String getLocalIPAddress() {
        String found = null;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down and the loopback are never considered.
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // An interface whose name starts with wlan ends the search at once; with a
                        // mobile-data interface listed first, that address is kept only as a
                        // fallback and the wlan address still wins.
                        if (nif.getName().startsWith("wlan")) {
                            return address.getHostAddress();
                        } else if (found == null) {
                            found = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // A SocketException ends the scan early; whatever was found by then, or else the loopback
        // text, is returned.
        return found != null ? found : InetAddress.getLoopbackAddress().getHostAddress();
    }
}
