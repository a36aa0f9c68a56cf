/*
 * Client side of a Bouncy Castle TLS handshake, which subclasses complete with cipher suites and
 * authentication. The protocol calls init first, then asks for versions and extensions. It then
 * reports the server's choices through the notify methods, whose values are kept in fields for
 * getCipher, getCompression and processServerExtensions to read. Server versions from TLS 1.0 up
 * are accepted and 1.2 is advertised. What the client offers in its extensions is kept in fields
 * so later steps can consult it.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.crypto.tls.AlertDescription;
import org.bouncycastle.crypto.tls.CompressionMethod;
import org.bouncycastle.crypto.tls.ECPointFormat;
import org.bouncycastle.crypto.tls.ExtensionType;
import org.bouncycastle.crypto.tls.NamedCurve;
import org.bouncycastle.crypto.tls.TlsFatalAlert;
import org.bouncycastle.crypto.tls.DefaultTlsCipherFactory;
import org.bouncycastle.crypto.tls.NewSessionTicket;
import org.bouncycastle.crypto.tls.ProtocolVersion;
import org.bouncycastle.crypto.tls.TlsCipher;
import org.bouncycastle.crypto.tls.TlsCipherFactory;
import org.bouncycastle.crypto.tls.TlsClient;
import org.bouncycastle.crypto.tls.TlsClientContext;
import org.bouncycastle.crypto.tls.TlsCompression;
import org.bouncycastle.crypto.tls.TlsECCUtils;
import org.bouncycastle.crypto.tls.TlsExtensionsUtils;
import org.bouncycastle.crypto.tls.TlsNullCompression;
import org.bouncycastle.crypto.tls.TlsSession;
import org.bouncycastle.crypto.tls.TlsUtils;

/**
 * Base TLS client. Per-connection state arrives through init, notifySelectedCipherSuite and
 * notifySelectedCompressionMethod. It offers only null compression.
 */
public abstract class AbstractTlsClient
        extends org.bouncycastle.crypto.tls.AbstractTlsPeer
        implements TlsClient {

    /**
     * Set by init; getClientExtensions and getCipher dereference it, so init must come first.
     */
    public TlsClientContext context;
    /**
     * Kept for getCipher, which asks it to build the record cipher for the chosen suite.
     */
    public TlsCipherFactory cipherFactory;
    /**
     * Filled only by getClientExtensions, and only for a TLS 1.2 client version; otherwise it
     * stays null.
     */
    public Vector supportedSignatureAlgorithms;
    /**
     * Set together with clientECPointFormats, and only when some offered suite is ECC.
     */
    public int[] namedCurves;
    /**
     * Set by processServerExtensions only for an ECC suite; it stays null when the server sent no
     * point formats.
     */
    public short[] serverECPointFormats;
    public short[] clientECPointFormats;
    /**
     * Zero until notifySelectedCipherSuite runs; processServerExtensions and getCipher read it
     * afterwards.
     */
    public int cipherSuite;
    /**
     * Checked by getCompression; it is zero, the null method, until
     * notifySelectedCompressionMethod sets it.
     */
    public short compressionMethod;

    public AbstractTlsClient() {
        // Without an argument, the library's DefaultTlsCipherFactory builds the ciphers.
        this(new DefaultTlsCipherFactory());
    }

    public AbstractTlsClient(TlsCipherFactory cipherFactory) {
        this.cipherFactory = cipherFactory;
    }

    public ProtocolVersion getMinimumVersion() {
        // Lowest server version that notifyServerVersion lets through.
        return ProtocolVersion.TLSv10;
    }

    @Override
    public boolean isFallback() {
        // False, so the handshake does not add the fallback signaling cipher suite.
        return false;
    }

    @Override
    public void notifySelectedCompressionMethod(short compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    @Override
    public Vector getClientSupplementalData() throws IOException {
        // Null means the client sends no supplemental data.
        return null;
    }

    /**
     * Session tickets from the server are accepted and dropped.
     */
    @Override
    public void notifyNewSessionTicket(NewSessionTicket newSessionTicket)
            throws IOException {
    }

    @Override
    public short[] getCompressionMethods() {
        // Only method 0 is offered, so getCompression rejects any other negotiated value.
        return new short[]{CompressionMethod._null};
    }

    @Override
    public TlsCompression getCompression() throws IOException {
        // Only compression method 0 (none) is supported
        if (compressionMethod != CompressionMethod._null) {
            throw new TlsFatalAlert(AlertDescription.internal_error);
        }
        return new TlsNullCompression();
    }

    @Override
    public TlsSession getSessionToResume() {
        // No session is offered for resumption, so every handshake is a full one.
        return null;
    }

    @Override
    public void processServerSupplementalData(Vector serverSupplementalData)
            throws IOException {
        // Any non-null table, even an empty one, is refused with alert 10 (unexpected_message).
        if (null != serverSupplementalData) {
            throw new TlsFatalAlert(AlertDescription.unexpected_message);
        }
    }

    /**
     * The server's session ID is not kept.
     */
    @Override
    public void notifySessionID(byte[] sessionId) {
    }

    @Override
    public void processServerExtensions(Hashtable serverExtensions)
            throws IOException {
        // A null table means the server sent no extensions, which is accepted.
        if (serverExtensions != null) {
            // processExtensionData accepts only type 10. Any other extension checked here that is
            // present therefore fails with alert 47.
            validateExtension(serverExtensions, TlsUtils.EXT_signature_algorithms);

            validateExtension(serverExtensions, TlsECCUtils.EXT_elliptic_curves);
            // For an ECC suite the point formats are read into serverECPointFormats instead of being
            // validated.
            if (TlsECCUtils.isECCCipherSuite(cipherSuite)) {
                serverECPointFormats = TlsECCUtils.getSupportedPointFormatsExtension(serverExtensions);
            } else {
                validateExtension(serverExtensions, TlsECCUtils.EXT_ec_point_formats);
            }
            validateExtension(serverExtensions, TlsExtensionsUtils.EXT_padding);
        }
    }

    @Override
    public void init(TlsClientContext context) {
        this.context = context;
    }

    @Override
    public void notifySelectedCipherSuite(int cipherSuite) {
        // Bouncy Castle reports the suite before it passes the server extensions on, so
        // processServerExtensions sees the right value.
        this.cipherSuite = cipherSuite;
    }

    @Override
    public TlsCipher getCipher()
            throws IOException {
        // Requires init and notifySelectedCipherSuite to have been called first.
        return cipherFactory.createCipher(context,
                TlsUtils.getEncryptionAlgorithm(cipherSuite),
                TlsUtils.getMACAlgorithm(cipherSuite));
    }

    @Override
    public ProtocolVersion getClientVersion() {
        // Advertises the maximum, TLS 1.2, unless a subclass overrides getMaximumVersion.
        return getMaximumVersion();
    }

    @Override
    public void notifyServerVersion(ProtocolVersion version) throws IOException {

        // Only versions below TLS 1.0 fail, with alert 70 (protocol_version); a server answering
        // 1.0, 1.1 or 1.2 passes.
        if (!getMinimumVersion().isEqualOrEarlierVersionOf(version)) {
            throw new TlsFatalAlert(AlertDescription.protocol_version);
        }
    }

    @Override
    public Hashtable getClientExtensions() throws IOException {

        // This stays null when neither block adds anything, and that null is returned. The table
        // is created only on the first add.
        Hashtable result = null;
        // Bouncy Castle allows this extension only for a TLS 1.2 client version, which is what
        // getClientVersion gives by default.
        if (TlsUtils.isSignatureAlgorithmsExtensionAllowed(context.getClientVersion())) {
            // Stored in the field so that later steps know which algorithms were offered.
            supportedSignatureAlgorithms = TlsUtils.getDefaultSupportedSignatureAlgorithms();
            result = TlsExtensionsUtils.ensureExtensionsInitialised(result);
            TlsUtils.addSignatureAlgorithmsExtension(result, supportedSignatureAlgorithms);
        }

        // getCipherSuites comes from the subclass; the curve and point-format extensions go out
        // only if at least one offered suite is ECC.
        if (TlsECCUtils.containsECCCipherSuites(getCipherSuites())) {
            // Offered named curves and EC point formats
            namedCurves = new int[] { NamedCurve.secp256r1, NamedCurve.secp384r1 };
            clientECPointFormats = new short[] { ECPointFormat.uncompressed, ECPointFormat.ansiX962_compressed_prime, ECPointFormat.ansiX962_compressed_char2 };

            // Reuses the table if the signature block already created one.
            result = TlsExtensionsUtils.ensureExtensionsInitialised(result);
            TlsECCUtils.addSupportedEllipticCurvesExtension(result, namedCurves);
            TlsECCUtils.addSupportedPointFormatsExtension(result, clientECPointFormats);
        }

        return result;
    }

    /**
     * An extension missing from the table is accepted. A present one that processExtensionData
     * rejects raises illegal_parameter (47).
     */
    public void validateExtension(Hashtable serverExtensions,
                                  Integer type) throws IOException {
        // Null when the table has no entry for this type, which validateExtension treats as
        // acceptable.
        byte[] extension = TlsUtils.getExtensionData(
                serverExtensions, type);
        if (extension != null
                && !processExtensionData(type, extension)) {
            throw new TlsFatalAlert(AlertDescription.illegal_parameter);
        }
    }

    public boolean processExtensionData(Integer extensionType, byte[] extensionData)
            throws IOException {
        switch (extensionType) {
            // Type 10 is the supported curves extension. Its data is parsed, and a malformed body
            // surfaces as the parser's exception.
            case ExtensionType.elliptic_curves: {
                TlsECCUtils
                        .readSupportedEllipticCurvesExtension(extensionData);
                return true;
            }
        }

        return false;
    }

    public ProtocolVersion getMaximumVersion() {
        // Also the version that getClientVersion advertises.
        return ProtocolVersion.TLSv12;
    }

}
