/*
 * An implementation takes a key in init, then maps messages to BigInteger values; getHeader gives
 * the bytes that go in front of the value.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Computes the RSA signature value of a message under the key given to init.
 */
public interface SigningEngine {
    void init(AsymmetricKeyParameter key);

    BigInteger calculate(byte[] message);

    /**
     * The algorithm header that goes before the signature value.
     */
    byte[] getHeader();
}
