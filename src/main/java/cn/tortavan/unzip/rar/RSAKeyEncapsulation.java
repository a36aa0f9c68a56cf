/*
 * Derives a symmetric key with RSA. encrypt picks a random secret, writes its RSA encryption into
 * the caller's array and derives a key from the secret. decrypt recovers the same secret from
 * those bytes with the private key and derives the key the same way. init must run first to set
 * rsaKey, and encrypt and decrypt share generateKey so both sides feed the KDF identical bytes.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.KeyEncapsulation;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.BigIntegers;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA key encapsulation: a random value below the modulus is encrypted as the encapsulation, and
 * the returned key is derived from it by the KDF.
 */
public class RSAKeyEncapsulation implements KeyEncapsulation {
    public static final BigInteger ONE;
    public static final BigInteger ZERO;
    public DerivationFunction kdf;
    public RSAKeyParameters rsaKey;
    public SecureRandom random;

    static {
        ZERO = BigInteger.valueOf(0L);
        ONE = BigInteger.valueOf(1L);
    }

    /**
     * The key is not set here; init must follow before either operation.
     */
    public RSAKeyEncapsulation(DerivationFunction kdf, SecureRandom secureRandom) {
        this.kdf = kdf;
        this.random = secureRandom;
    }

    /**
     * Reads the whole array from index 0.
     */
    public CipherParameters decrypt(byte[] input, int keyLength) {
        return decrypt(input, 0, input.length, keyLength);
    }

    /**
     * Writes the encapsulation starting at index 0 of output.
     */
    public CipherParameters encrypt(byte[] output, int keyLength) {
        return encrypt(output, 0, keyLength);
    }

    @Override
    public void init(CipherParameters key) throws IllegalArgumentException {
        // A rejected key leaves any earlier key in place.
        if (key instanceof RSAKeyParameters) {
            this.rsaKey = (RSAKeyParameters) key;
            return;
        }
        throw new IllegalArgumentException("RSA key required");
    }

    @Override
    public CipherParameters encrypt(byte[] output, int offset, int keyLength) throws IllegalArgumentException {
        // Only a public key is accepted here, and init must have been called first. The secret is
        // drawn between ZERO and the modulus minus one.
        if (!this.rsaKey.isPrivate()) {
            BigInteger modulus = this.rsaKey.getModulus();
            BigInteger exponent = this.rsaKey.getExponent();
            BigInteger secret = BigIntegers.createRandomInRange(ZERO, modulus.subtract(ONE), this.random);
            // The encapsulation is padded to the modulus byte length, e.g. (2048 + 7) / 8 = 256
            // bytes, and output needs that much room from offset.
            byte[] encapsulated = BigIntegers.asUnsignedByteArray((modulus.bitLength() + 7) / 8, secret.modPow(exponent, modulus));
            // The copy throws if output lacks room past offset.
            System.arraycopy(encapsulated, 0, output, offset, encapsulated.length);
            // The returned key comes from the secret itself, never from the encapsulated bytes
            // written to output.
            return generateKey(modulus, secret, keyLength);
        }
        throw new IllegalArgumentException("Public key required for encryption");
    }

    @Override
    public CipherParameters decrypt(byte[] input, int offset, int length, int keyLength) throws IllegalArgumentException {
        // Only a private key is accepted; just input[offset, offset + length) is read.
        if (this.rsaKey.isPrivate()) {
            BigInteger modulus = this.rsaKey.getModulus();
            BigInteger exponent = this.rsaKey.getExponent();
            byte[] block = new byte[length];
            System.arraycopy(input, offset, block, 0, length);
            // The block is read as an unsigned big-endian number and raised to the private
            // exponent, giving back the secret.
            return generateKey(modulus, new BigInteger(1, block).modPow(exponent, modulus), keyLength);
        }
        throw new IllegalArgumentException("Private key required for decryption");
    }

    // Derives a key of the requested length from the shared secret.
    public KeyParameter generateKey(BigInteger modulus, BigInteger secret, int keyLength) {
        // Encoding at the full modulus length gives both sides identical KDF input, even when the
        // value has leading zero bytes.
        byte[] secretBytes = BigIntegers.asUnsignedByteArray((modulus.bitLength() + 7) / 8, secret);
        // No extra KDF input is passed, so the key depends only on the secret bytes.
        this.kdf.init(new KDFParameters(secretBytes, null));
        // keyLength sets the key size in bytes; 0 gives an empty key.
        byte[] key = new byte[keyLength];
        this.kdf.generateBytes(key, 0, keyLength);
        return new KeyParameter(key);
    }
}
