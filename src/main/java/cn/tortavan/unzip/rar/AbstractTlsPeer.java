package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.crypto.tls.TlsFatalAlert;

/**
 * Base TLS peer. Per-connection state arrives through setContext, setCipherSuite and
 * setCompressionMethod. It offers only null compression.
 */
public abstract class AbstractTlsPeer
        extends TlsPeerBase
        implements TlsPeer {

    public TlsContext context;
    public CipherFactory cryptoFactory;
    public Vector extensions;
    public int[] namedGroups;
    public short[] certificateTypes;
    public short[] ecPointFormats;
    public int cipherSuite;
    public short compressionMethod;

    public AbstractTlsPeer() {
        this(new DefaultCipherFactory());
    }

    public AbstractTlsPeer(CipherFactory cryptoFactory) {
        this.cryptoFactory = cryptoFactory;
    }

    @Override
    public ProtocolVersion getMinimumVersion() {
        return ProtocolVersion.MINIMUM_SUPPORTED;
    }

    @Override
    public boolean isFallback() {
        return false;
    }

    @Override
    public void setCompressionMethod(short compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    @Override
    public Vector getSupplementalData() throws IOException {
        return null;
    }

    @Override
    public void processClientSupplementalData(SupplementalData clientSupplementalData)
            throws IOException {
    }

    @Override
    public short[] getCompressionMethods() {
        // Only method 0 is offered, so getKeyExchange rejects any other negotiated value.
        return new short[]{0};
    }

    @Override
    public TlsCompression getKeyExchange() throws IOException {
        // Only compression method 0 (none) is supported
        if (compressionMethod != 0) {
            // TLS alert 80 is internal_error.
            throw new TlsFatalAlert((short) 80);
        }
        return new NullCompression();
    }

    @Override
    public CertificateStatus getCertificateStatus() {
        return null;
    }

    @Override
    public void processClientExtensions(Vector clientExtensions)
            throws IOException {
        // Any non-null table, even an empty one, is refused with alert 10 (unexpected_message).
        if (null != clientExtensions) {
            throw new TlsFatalAlert((short) 10);
        }
    }

    @Override
    public void processSessionId(byte[] sessionId) {
    }

    @Override
    public void writeExtensions(Hashtable requestedExtensions)
            throws IOException {
        if (requestedExtensions != null) {
            // processExtensionData accepts only type 10. Any other extension checked here that is
            // present therefore fails with alert 47.
            validateExtension(requestedExtensions, TlsUtil.EXT_SIGNATURE_ALGORITHMS);

            validateExtension(requestedExtensions, EccUtil.EXT_SUPPORTED_CURVES);
            // For an ECC suite the point formats are read into certificateTypes instead of being
            // validated.
            if (EccUtil.isEccCipherSuite(cipherSuite)) {
                certificateTypes = EccUtil.getSupportedPointFormats(requestedExtensions);
            } else {
                validateExtension(requestedExtensions, EccUtil.EXT_POINT_FORMATS);
            }
            validateExtension(requestedExtensions, ExtensionsUtil.EXT_PADDING);
        }
    }

    @Override
    public void setContext(TlsContext context) {
        this.context = context;
    }

    @Override
    public void setCipherSuite(int cipherSuite) {
        this.cipherSuite = cipherSuite;
    }

    @Override
    public TlsCipher createCipher()
            throws IOException {
        // Requires setContext and setCipherSuite to have been called first.
        return cryptoFactory.createCipher(context,
                TlsUtil.getEncryptionAlgorithm(cipherSuite),
                TlsUtil.getMacAlgorithm(cipherSuite));
    }

    @Override
    public ProtocolVersion getVersion() {
        // The version reported is the minimum, while checkVersion tests against the maximum.
        return getMinimumVersion();
    }

    @Override
    public void checkVersion(ProtocolVersion version) throws IOException {

        // TLS alert 70 is protocol_version.
        if (!getMaximumVersion().isCompatibleWith(version)) {
            throw new TlsFatalAlert((short) 70);
        }
    }

    @Override
    public Hashtable generateExtensions() throws IOException {

        // This stays null when neither block adds anything, and that null is returned. The table
        // is created only on the first add.
        Hashtable result = null;
        if (TlsUtil.isSignatureAlgorithmsAllowed(context.getClientVersion())) {
            extensions = TlsUtil.getDefaultSignatureAlgorithms();
            result = ExtensionsUtil.ensureExtensionsInitialised(result);
            TlsUtil.addSignatureAlgorithmsExtension(result, extensions);
        }

        if (EccUtil.containsEccCipherSuites(getCipherSuites())) {
            // Offered named curves and EC point formats
            namedGroups = new int[] { 23, 24 };
            ecPointFormats = new short[] { 0, 1, 2 };

            result = ExtensionsUtil.ensureExtensionsInitialised(result);
            EccUtil.addSupportedCurvesExtension(result, namedGroups);
            EccUtil.addPointFormatsExtension(result, ecPointFormats);
        }

        return result;
    }

    /**
     * An extension missing from the table is accepted. A present one that processExtensionData
     * rejects raises illegal_parameter (47).
     */
    public void validateExtension(Hashtable requestedExtensions,
                                  Integer type) throws IOException {
        byte[] extension = TlsUtil.getExtensionData(
                requestedExtensions, type);
        if (extension != null
                && !processExtensionData(type, extension)) {
            throw new TlsFatalAlert((short) 47);
        }
    }

    public boolean processExtensionData(Integer extensionType, byte[] extensionData)
            throws IOException {
        switch (extensionType) {
            // Type 10 is the supported curves extension. Its data is parsed, and a malformed body
            // surfaces as the parser's exception.
            case 10: {
                EccUtil
                        .readSupportedCurves(extensionData);
                return true;
            }
        }

        return false;
    }

    public ProtocolVersion getMaximumVersion() {
        return ProtocolVersion.MAXIMUM_SUPPORTED;
    }

}
