/*
 * Pairs a SecureRandom with a bit strength; both fields are public and non-final, and the getters
 * return them as stored.
 */
package cn.tortavan.unzip.rar;

import java.security.SecureRandom;

public class RandomConfig {
    public int bitStrength;
    public SecureRandom random;

    public RandomConfig(SecureRandom random, int bitStrength) {
        this.random = random;
        this.bitStrength = bitStrength;
    }

    public SecureRandom getRandom() {
        return this.random;
    }

    public int getBitStrength() {
        return this.bitStrength;
    }
}
