package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.prng.BasicEntropySourceProvider;
import org.bouncycastle.crypto.prng.EntropySourceProvider;
import org.bouncycastle.util.Pack;
import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.X931SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandomBuilder;

public class RandomBuilder {
    public SecureRandom random;
    public EntropySourceProvider entropySourceProvider;
    public byte[] seed;

    public RandomBuilder() {
        this(new SecureRandom(), false);
    }

    /**
     * random stays null here, so createSecureRandom passes a null SecureRandom to
     * X931SecureRandom.
     */
    public RandomBuilder(EntropySourceProvider entropySourceProvider) {
        random = null;
        this.entropySourceProvider = entropySourceProvider;
    }

    public RandomBuilder(SecureRandom random, boolean dualCounter) {
        this.random = random;
        entropySourceProvider = new BasicEntropySourceProvider(random, dualCounter);
    }

    /**
     * Initialises the cipher for encryption with the key before use. The seed source asks
     * the entropy source provider for one block in bits, so a 16-byte block requests 128 bits.
     */
    public X931SecureRandom createSecureRandom(BlockCipher engine, KeyParameter key, boolean predictionResistant) {
        // A time-based seed is created only once and then kept, so later calls reuse it unless
        // withSeed replaces it.
        if (seed == null) {
            // Without an explicit seed, the current time fills one cipher block.
            seed = new byte[engine.getBlockSize()];

            Pack.longToBigEndian(System.currentTimeMillis(), seed, 0);
        }

        engine.init(true, key);

        // X931SecureRandom's constructor is package-private, so BC's builder makes it.
        return new X931SecureRandomBuilder(entropySourceProvider).setDateTimeVector(seed).build(engine, key, predictionResistant);
    }

    /**
     * The array is kept by reference, not copied, and is used by every later createSecureRandom
     * call.
     */
    public RandomBuilder withSeed(byte[] seed) {
        this.seed = seed;

        return this;
    }
}
