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
     * The first IPv4 address of a network interface that is up and is not the loopback, in its
     * text form ("192.168.1.5"); the loopback address when the device has no other.
     */
    public static String getLocalIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
