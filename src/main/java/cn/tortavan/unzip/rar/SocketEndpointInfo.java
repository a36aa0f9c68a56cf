/*
 * Extends an HTTP connection with its socket's local and remote address and port.
 */
package cn.tortavan.unzip.rar;

import java.net.InetAddress;

import org.apache.httpcore.HttpConnection;

public interface SocketEndpointInfo extends HttpConnection {
  InetAddress getLocalAddress();

  int getLocalPort();

  InetAddress getRemoteAddress();

  int getRemotePort();
}
