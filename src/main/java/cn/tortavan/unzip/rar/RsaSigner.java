/*
 * Signer that holds a non-empty certificate set and a private key, and picks one of two signing
 * engines from the key's class. The constructor checks both arguments in order and chooses the
 * engine and mode. Each sign call initialises that engine with the key, computes a BigInteger,
 * then encodes it either raw or behind the engine's header, as usesRawMode decides.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class RsaSigner extends AbstractSigner {
    public CertificateSet certificate;
    public AsymmetricKeyParameter privateKey;
    public SigningEngine signingEngine;
    public boolean usesRawMode;

    public RsaSigner(CertificateSet certificate, AsymmetricKeyParameter privateKey) {
        // The checks run in a fixed order, so the first failing one decides the message of the
        // IllegalArgumentException.
        if (certificate == null) {
            throw new IllegalArgumentException("'certificate' cannot be null");
        } else if (certificate.isEmpty()) {
            throw new IllegalArgumentException("'certificate' cannot be empty");
        } else if (privateKey == null) {
            throw new IllegalArgumentException("'privateKey' cannot be null");
        } else if (!privateKey.isPrivate()) {
            throw new IllegalArgumentException("'privateKey' must be private");
        } else {
            // Only the key's class chooses the engine. A private key of any other class is
            // rejected, so no signer exists without an engine.
            if (privateKey instanceof RawPrivateKey) {
                this.signingEngine = new RawSigningEngine();
                this.usesRawMode = true;
            } else if (privateKey instanceof PkcsPrivateKey) {
                this.signingEngine = new PkcsSigningEngine();
                this.usesRawMode = false;
            } else {
                throw new IllegalArgumentException("'privateKey' type not supported: " + privateKey.getClass().getName());
            }
            this.certificate = certificate;
            this.privateKey = privateKey;
        }
    }

    @Override
    public byte[] sign(byte[] message) {
        // The engine is initialised again on every call, so one signer can produce several
        // signatures in turn.
        this.signingEngine.init(this.privateKey);
        BigInteger mi = this.signingEngine.calculate(message);
        if (this.usesRawMode) {
            return SignatureEncoder.encodeRaw(mi);
        }
        // In PKCS mode the engine's header is passed to the encoder together with the computed
        // value.
        return SignatureEncoder.encodeWithHeader(this.signingEngine.getHeader(), mi);
    }

    @Override
    public CertificateSet getCertificate() {
        return this.certificate;
    }
}
