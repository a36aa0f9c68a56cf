package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA key encapsulation: a random value below the modulus is encrypted as the encapsulation, and
 * the returned key is derived from it by the KDF.
 */
public class RsaBlindedEngine implements KeyEncapsulation {
    public static final BigInteger ONE;
    public static final BigInteger ZERO;
    public KeyDerivation cipher;
    public RsaKey rsaKey;
    public SecureRandom random;

    static {
        ZERO = BigInteger.valueOf(0L);
        ONE = BigInteger.valueOf(1L);
    }

    public RsaBlindedEngine(KeyDerivation kdf, SecureRandom secureRandom) {
        this.cipher = kdf;
        this.random = secureRandom;
    }

    public CipherParameters2 decrypt(byte[] input, int keyLength) {
        return decrypt(input, 0, input.length, keyLength);
    }

    public CipherParameters2 encrypt(byte[] output, int keyLength) {
        return encrypt(output, 0, keyLength);
    }

    @Override
    public void init(CipherParameters2 key) throws IllegalArgumentException {
        if (key instanceof RsaKey) {
            this.rsaKey = (RsaKey) key;
            return;
        }
        throw new IllegalArgumentException("RSA key required");
    }

    @Override
    public CipherParameters2 encrypt(byte[] output, int offset, int keyLength) throws IllegalArgumentException {
        // Only a public key is accepted here, and init must have been called first. The secret is
        // drawn between ZERO and the modulus minus one.
        if (!this.rsaKey.isPrivate()) {
            BigInteger modulus = this.rsaKey.getModulus();
            BigInteger exponent = this.rsaKey.getExponent();
            BigInteger secret = BigIntegerUtils.randomInRange(ZERO, modulus.subtract(ONE), this.random);
            // The encapsulation is padded to the modulus byte length, e.g. (2048 + 7) / 8 = 256
            // bytes, and output needs that much room from offset.
            byte[] encapsulated = BigIntegerUtils.toUnsignedBytes((modulus.bitLength() + 7) / 8, secret.modPow(exponent, modulus));
            System.arraycopy(encapsulated, 0, output, offset, encapsulated.length);
            return encodeBlock(modulus, secret, keyLength);
        }
        throw new IllegalArgumentException("Public key required for encryption");
    }

    @Override
    public CipherParameters2 decrypt(byte[] input, int offset, int length, int keyLength) throws IllegalArgumentException {
        // Only a private key is accepted; just input[offset, offset + length) is read.
        if (this.rsaKey.isPrivate()) {
            BigInteger modulus = this.rsaKey.getModulus();
            BigInteger exponent = this.rsaKey.getExponent();
            byte[] block = new byte[length];
            System.arraycopy(input, offset, block, 0, length);
            return encodeBlock(modulus, new BigInteger(1, block).modPow(exponent, modulus), keyLength);
        }
        throw new IllegalArgumentException("Private key required for decryption");
    }

    // Derives a key of the requested length from the shared secret.
    public CipherParams2 encodeBlock(BigInteger modulus, BigInteger secret, int keyLength) {
        // Encoding at the full modulus length gives both sides identical KDF input, even when the
        // value has leading zero bytes.
        byte[] secretBytes = BigIntegerUtils.toUnsignedBytes((modulus.bitLength() + 7) / 8, secret);
        this.cipher.init(new DerivationParameters(secretBytes, null));
        byte[] key = new byte[keyLength];
        this.cipher.generateBytes(key, 0, keyLength);
        return new CipherParams2(key);
    }
}
