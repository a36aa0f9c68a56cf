/*
 * Opens client HTTP connections for a connection pool. create picks a plain or TLS socket from the
 * host's scheme, applies the SocketConfig options, connects with connectTimeout and hands the
 * connected socket to a DefaultBHttpClientConnectionFactory. The constructors differ only in where
 * the settings come from. A null config falls back to its default, and a null socket factory to a
 * plain Socket or the JVM's default SSLSocketFactory. The deprecated HttpParams constructors read
 * the timeout and both configs from the parameters instead.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.apache.httpcore.HttpClientConnection;
import org.apache.httpcore.HttpConnectionFactory;
import org.apache.httpcore.HttpHost;
import org.apache.httpcore.annotation.Contract;
import org.apache.httpcore.annotation.ThreadingBehavior;
import org.apache.httpcore.config.ConnectionConfig;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.DefaultBHttpClientConnection;
import org.apache.httpcore.impl.DefaultBHttpClientConnectionFactory;
import org.apache.httpcore.params.CoreConnectionPNames;
import org.apache.httpcore.params.HttpParamConfig;
import org.apache.httpcore.params.HttpParams;
import org.apache.httpcore.pool.ConnFactory;

@Contract(threading = ThreadingBehavior.IMMUTABLE_CONDITIONAL)
public class SocketConnectionFactory implements ConnFactory<HttpHost, HttpClientConnection> {
    public final int connectTimeout;
    public final SocketConfig socketConfig;
    public final HttpConnectionFactory<? extends HttpClientConnection> connFactory;

    public final SSLSocketFactory sslSocketFactory;

    public final SocketFactory socketFactory;

    public SocketConnectionFactory(SocketFactory socketFactory, SSLSocketFactory sslSocketFactory, int connectTimeout, SocketConfig socketConfig, ConnectionConfig connectionConfig) {
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.connectTimeout = connectTimeout;
        // A null SocketConfig or ConnectionConfig is replaced by its DEFAULT, so create can read
        // options without null checks.
        this.socketConfig = socketConfig != null ? socketConfig : SocketConfig.DEFAULT;
        this.connFactory = new DefaultBHttpClientConnectionFactory(connectionConfig != null ? connectionConfig : ConnectionConfig.DEFAULT);
    }

    public SocketConnectionFactory(int connectTimeout, SocketConfig socketConfig, ConnectionConfig connectionConfig) {
        this(null, null, connectTimeout, socketConfig, connectionConfig);
    }

    public SocketConnectionFactory(SocketConfig socketConfig, ConnectionConfig connectionConfig) {
        this(null, null, 0, socketConfig, connectionConfig);
    }

    public SocketConnectionFactory() {
        this(null, null, 0, SocketConfig.DEFAULT, ConnectionConfig.DEFAULT);
    }

    @Deprecated
    public SocketConnectionFactory(HttpParams params) {
        this(null, params);
    }

    @Deprecated
    public SocketConnectionFactory(SSLSocketFactory sslSocketFactory, HttpParams params) {
        // params must be non-null. It supplies the connect timeout (0 when absent) and both the
        // socket and connection configs.
        Preconditions.checkNotNull(params, "HTTP params");
        this.socketFactory = null;
        this.sslSocketFactory = sslSocketFactory;
        this.connectTimeout = params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 0);
        this.socketConfig = HttpParamConfig.getSocketConfig(params);
        this.connFactory = new DefaultBHttpClientConnectionFactory(HttpParamConfig.getConnectionConfig(params));
    }

    /**
     * Binds an already connected socket to a new buffered connection. The buffer size comes from
     * SOCKET_BUFFER_SIZE and defaults to 8192 bytes.
     */
    @Deprecated
    public HttpClientConnection bindConnection(Socket socket, HttpParams params) throws IOException {
        int bufsize = params.getIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192);
        DefaultBHttpClientConnection bufferedConnection = new DefaultBHttpClientConnection(bufsize);
        bufferedConnection.bind(socket);
        return bufferedConnection;
    }

    @Override
    public HttpClientConnection create(HttpHost host) throws IOException {
        String schemeName = host.getSchemeName();
        Socket socket = null;
        // Schemes are matched ignoring case. Only http and https yield a socket, so any other
        // scheme leaves it null and ends in the IOException below.
        if ("http".equalsIgnoreCase(schemeName)) {
            if (this.socketFactory != null) {
                socket = this.socketFactory.createSocket();
            } else {
                socket = new Socket();
            }
        }
        if ("https".equalsIgnoreCase(schemeName)) {
            SocketFactory sslSocketFactory = this.sslSocketFactory;
            if (sslSocketFactory == null) {
                sslSocketFactory = SSLSocketFactory.getDefault();
            }
            socket = sslSocketFactory.createSocket();
        }
        if (socket == null) {
            throw new IOException(schemeName + " scheme is not supported");
        }
        String hostname = host.getHostName();
        int port = host.getPort();
        // Fall back to the scheme's default port when none is given
        if (port == -1) {
            // For a host with scheme HTTPS and port -1, the socket connects to 443. Only http and
            // https get this far, so a port of -1 always gets one of the two defaults.
            if (host.getSchemeName().equalsIgnoreCase("http")) {
                port = 80;
            } else if (host.getSchemeName().equalsIgnoreCase("https")) {
                port = 443;
            }
        }
        // Options are set on the still unconnected socket so they are in place before connect
        // runs.
        socket.setSoTimeout(this.socketConfig.getSoTimeout());
        // Buffer sizes are set only when positive; 0 or less leaves the platform default.
        if (this.socketConfig.getSndBufSize() > 0) {
            socket.setSendBufferSize(this.socketConfig.getSndBufSize());
        }
        if (this.socketConfig.getRcvBufSize() > 0) {
            socket.setReceiveBufferSize(this.socketConfig.getRcvBufSize());
        }
        socket.setTcpNoDelay(this.socketConfig.isTcpNoDelay());
        int linger = this.socketConfig.getSoLinger();
        // A negative linger leaves SO_LINGER at its default, while 0 or more turns it on with that
        // many seconds.
        if (linger >= 0) {
            socket.setSoLinger(true, linger);
        }
        socket.setKeepAlive(this.socketConfig.isSoKeepAlive());
        // A connectTimeout of 0 makes Socket.connect wait without limit.
        socket.connect(new InetSocketAddress(hostname, port), this.connectTimeout);
        return this.connFactory.createConnection(socket);
    }
}
