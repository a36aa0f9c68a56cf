/*
 * Runs RSAEngine in the encrypting direction with the key passed to init, then reads the output
 * bytes as a non-negative BigInteger. No padding is added.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Bare RSA: the message, read as an unsigned number below the modulus, raised to the private
 * exponent.
 */
public class RawSigningEngine implements SigningEngine {
    public RSAEngine engine = new RSAEngine();

    @Override
    public void init(AsymmetricKeyParameter key) {
        engine.init(true, key);
    }

    @Override
    public BigInteger calculate(byte[] message) {
        return new BigInteger(1, engine.processBlock(message, 0, message.length));
    }

    @Override
    public byte[] getHeader() {
        // An empty array, not null; nothing is put before the value.
        return new byte[0];
    }
}
