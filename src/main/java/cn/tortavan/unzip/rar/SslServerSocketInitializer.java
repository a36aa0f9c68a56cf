/*
 * Callback that configures an SSL server socket and may fail with SSLException.
 */
package cn.tortavan.unzip.rar;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;

public interface SslServerSocketInitializer {
    void initialize(SSLServerSocket sslServerSocket) throws SSLException;
}
