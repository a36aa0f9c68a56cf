/*
 * Always passes true as the private flag, so an encoder in the encrypt direction treats this key
 * as a private key.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * RSA private key whose signatures are PKCS#1 v1.5 type 1 blocks (PkcsSigningEngine).
 */
public class PkcsPrivateKey extends RSAKeyParameters {
    public PkcsPrivateKey(BigInteger modulus, BigInteger exponent) {
        super(true, modulus, exponent);
    }
}
