/*
 * Turns a message into an RSA signature value and supplies the encoded algorithm header that goes
 * with it. init must come before calculate, because it loads the key into the shared
 * PKCS1Encoding.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * PKCS#1 v1.5 RSA: the message padded as a type 1 block, then raised to the private exponent. Its
 * header is the DER rsaEncryption algorithm identifier.
 */
public class PkcsSigningEngine implements SigningEngine {
    public PKCS1Encoding engine = new PKCS1Encoding(new RSAEngine());

    @Override
    public void init(AsymmetricKeyParameter key) {
        // true selects the encrypt direction, which with a private key gives type 1 padding.
        engine.init(true, key);
    }

    @Override
    public BigInteger calculate(byte[] message) {
        try {
            // The signum 1 reads the block as unsigned, so a leading byte with its top bit set
            // still gives a positive number.
            return new BigInteger(1, engine.processBlock(message, 0, message.length));
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] getHeader() {
        try {
            // The DER encoding is built again on each call, and an encoding failure surfaces as
            // IllegalStateException.
            return new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE).getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
