/*
 * Produces byte arrays of a configured length from a SecureRandom; configure must run before
 * nextRandomBytes, since random starts null.
 */
package cn.tortavan.unzip.rar;

import java.security.SecureRandom;

/**
 * random bytes provider
 */
public class RandomBytes {

    public SecureRandom random;
    public int byteLength;

    public RandomBytes() {
    }
    public byte[] nextRandomBytes() {
        byte[] bytes = new byte[byteLength];
        random.nextBytes(bytes);
        return bytes;
    }
    public void configure(RandomConfig conf) {
        this.random = conf.getRandom();
        // Rounds bits up to whole bytes: 128 gives 16 and 129 gives 17.
        this.byteLength = (conf.getBitStrength() + 7) / 8;
    }
}
