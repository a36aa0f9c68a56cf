package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.apache.httpcore.HttpHost;
import org.apache.httpcore.annotation.ThreadingBehavior;

@ThreadingContract(threading = ThreadingBehavior.IMMUTABLE_CONDITIONAL)
public class SocketConnectionFactory implements ConnectionSocketFactory<HttpHost, HttpConnection> {
    public final int connectTimeout;
    public final ConnectionConfig connConfig;
    public final ConnectionFactory<? extends HttpConnection> connFactory;

    public final SSLSocketFactory sslSocketFactory;

    public final SocketFactory socketFactory;

    public SocketConnectionFactory(SocketFactory socketFactory, SSLSocketFactory sslSocketFactory, int connectTimeout, ConnectionConfig connectionConfig, SocketConfig socketConfig) {
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.connectTimeout = connectTimeout;
        // Null configs fall back to the DEFAULT instances.
        this.connConfig = connectionConfig != null ? connectionConfig : ConnectionConfig.DEFAULT;
        this.connFactory = new DefaultConnectionFactory(socketConfig != null ? socketConfig : SocketConfig.DEFAULT);
    }

    public SocketConnectionFactory(int connectTimeout, ConnectionConfig connectionConfig, SocketConfig socketConfig) {
        // With null factories, http uses new Socket() and https uses SSLSocketFactory.getDefault()
        // when connecting.
        this(null, null, connectTimeout, connectionConfig, socketConfig);
    }

    public SocketConnectionFactory(ConnectionConfig connectionConfig, SocketConfig socketConfig) {
        // A connect timeout of 0 means connect waits with no limit.
        this(null, null, 0, connectionConfig, socketConfig);
    }

    public SocketConnectionFactory() {
        this(null, null, 0, ConnectionConfig.DEFAULT, SocketConfig.DEFAULT);
    }

    @Deprecated
    public SocketConnectionFactory(HttpParams params) {
        this(null, params);
    }

    @Deprecated
    public SocketConnectionFactory(SSLSocketFactory sslSocketFactory, HttpParams params) {
        Preconditions.notNull(params, "HTTP params");
        this.socketFactory = null;
        this.sslSocketFactory = sslSocketFactory;
        // A missing timeout parameter gives 0, which means no connect timeout.
        this.connectTimeout = params.getIntParameter("http.connection.timeout", 0);
        this.connConfig = HttpParamsUtils.getConnectionConfig(params);
        this.connFactory = new DefaultConnectionFactory(HttpParamsUtils.getSocketConfig(params));
    }

    @Deprecated
    public HttpConnection bindConnection(Socket socket, HttpParams params) throws IOException {
        // Uses an 8192-byte buffer when the parameter is absent.
        int bufsize = params.getIntParameter("http.socket.buffer-size", 8192);
        BufferedConnection bufferedConnection = new BufferedConnection(bufsize);
        bufferedConnection.bind(socket);
        return bufferedConnection;
    }

    @Override
    public HttpConnection createConnection(HttpHost host) throws IOException {
        String schemeName = host.getSchemeName();
        Socket socket = null;
        // Schemes are matched case-insensitively. Any scheme other than http or https leaves
        // socket null and throws the IOException below.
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
            if (host.getSchemeName().equalsIgnoreCase("http")) {
                port = 80;
            } else if (host.getSchemeName().equalsIgnoreCase("https")) {
                port = 443;
            }
        }
        // Options are set before connect(); a receive buffer above 64 KB only takes effect if it
        // is set before connecting.
        socket.setSoTimeout(this.connConfig.getSoTimeout());
        // Zero or negative buffer sizes keep the system defaults.
        if (this.connConfig.getSndBufSize() > 0) {
            socket.setSendBufferSize(this.connConfig.getSndBufSize());
        }
        if (this.connConfig.getRcvBufSize() > 0) {
            socket.setReceiveBufferSize(this.connConfig.getRcvBufSize());
        }
        socket.setTcpNoDelay(this.connConfig.isTcpNoDelay());
        int linger = this.connConfig.getSoLinger();
        // A negative linger leaves SO_LINGER off. 0 turns it on with no wait, so close resets the
        // connection.
        if (linger >= 0) {
            socket.setSoLinger(true, linger);
        }
        socket.setKeepAlive(this.connConfig.isSoKeepAlive());
        // The hostname is resolved here; connect blocks for up to connectTimeout milliseconds.
        socket.connect(new InetSocketAddress(hostname, port), this.connectTimeout);
        return this.connFactory.create(socket);
    }
}
