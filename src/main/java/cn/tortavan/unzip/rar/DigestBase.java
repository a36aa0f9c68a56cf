/*
 * Adapts a GNU Crypto IMessageDigest to the JCA MessageDigestSpi contract; each engine method
 * forwards straight to the one hash object built in the constructor, which holds all running
 * state.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.hash.HashFactory;
import gnu.crypto.hash.IMessageDigest;

import java.security.MessageDigestSpi;

/**
 * A MessageDigestSpi over the GNU Crypto hash its subclass names.
 */
public abstract class DigestBase extends MessageDigestSpi {
    private final IMessageDigest digest;

    protected DigestBase(String name) {
        // HashFactory picks the algorithm by the name the subclass passes.
        digest = HashFactory.getInstance(name);
    }

    @Override
    protected int engineGetDigestLength() {
        // hashSize() counts bytes, the unit JCA expects here.
        return digest.hashSize();
    }

    @Override
    protected void engineUpdate(byte input) {
        digest.update(input);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        digest.update(input, offset, len);
    }

    @Override
    protected byte[] engineDigest() {
        return digest.digest();
    }

    @Override
    protected void engineReset() {
        digest.reset();
    }
}
