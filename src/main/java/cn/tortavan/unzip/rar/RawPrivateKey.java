/*
 * RSA key parameters built from a modulus and exponent with the private flag set, so an RSA engine
 * runs the private-key operation with them.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * RSA private key whose signatures are the bare RSA value of the message (RawSigningEngine).
 */
public class RawPrivateKey extends RSAKeyParameters {
    public RawPrivateKey(BigInteger modulus, BigInteger exponent) {
        super(true, modulus, exponent);
    }
}
