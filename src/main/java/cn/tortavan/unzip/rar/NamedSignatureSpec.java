/*
 * Adapts a GNU Crypto signature scheme to the JCA SignatureSpi. The init calls set the scheme up
 * for signing or verifying with the key, updates feed it data, and sign or verify convert between
 * the scheme's signature object and bytes through the codec. The scheme instance is created once
 * in the constructor and reused across inits.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.sig.ISignature;
import gnu.crypto.sig.ISignatureCodec;
import gnu.crypto.sig.SignatureFactory;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureSpi;
import java.util.HashMap;
import java.util.Map;

/**
 * A SignatureSpi over the GNU Crypto signature scheme its subclass names; the codec turns the
 * scheme's signature into bytes and back.
 */
public abstract class NamedSignatureSpec extends SignatureSpi {
    private final ISignature signature;
    private final ISignatureCodec codec;

    protected NamedSignatureSpec(String name, ISignatureCodec codec) {
        this.signature = SignatureFactory.getInstance(name);
        this.codec = codec;
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) {
        // A fresh attribute map per init carries only the key, under the verifier or signer
        // attribute name.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(ISignature.VERIFIER_KEY, publicKey);
        signature.setupVerify(attributes);
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(ISignature.SIGNER_KEY, privateKey);
        signature.setupSign(attributes);
    }

    @Override
    protected void engineUpdate(byte b) {
        signature.update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) {
        signature.update(b, off, len);
    }

    @Override
    protected byte[] engineSign() {
        return codec.encodeSignature(signature.sign());
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) {
        return signature.verify(codec.decodeSignature(sigBytes));
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) {
        // Algorithm parameters are not supported; the exception carries the parameter name.
        throw new UnsupportedOperationException(param);
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) {
        throw new UnsupportedOperationException(param);
    }
}
