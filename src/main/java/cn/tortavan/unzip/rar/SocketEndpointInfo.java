package cn.tortavan.unzip.rar;

import java.net.InetAddress;

/**
 * Exposes both ends of a socket, each as address and port.
 */
public interface SocketEndpointInfo extends SocketInfo {
  InetAddress getLocalAddress();

  int getLocalPort();

  InetAddress getRemoteAddress();

  int getRemotePort();
}
