/*
 * Raw RSA block transform without padding, in the style of Bouncy Castle's core engine. init
 * stores the key and direction and must come first, since every other method reads the key. A
 * caller turns bytes into a BigInteger with convertInput, runs processBigInteger, and turns the
 * result back with convertOutput. Block sizes come from the modulus length, and encryption and
 * decryption swap input and output sizes.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import java.math.BigInteger;

import org.bouncycastle.crypto.DataLengthException;

public class RsaCoreEngine {
    public RSAKeyParameters key;
    public boolean forEncryption;

    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        // Inputs one byte longer than the block size are let through here. With a 1024-bit modulus
        // and encryption, the block size is 127, so 128 bytes pass on to the modulus check.
        if (inLen > (getInputBlockSize() + 1)) {
            throw new DataLengthException("input too large for RSA cipher.");
        } else if (inLen != getInputBlockSize() + 1 || this.forEncryption) {
            // The slice is copied only when it is not the whole array, because BigInteger reads an
            // entire array.
            if (!(inOff == 0 && inLen == in.length)) {
                byte[] block = new byte[inLen];
                System.arraycopy(in, inOff, block, 0, inLen);
                in = block;
            }
            BigInteger res = new BigInteger(1, in);
            // The value must be strictly below the modulus, or the transform would wrap around.
            if (res.compareTo(this.key.getModulus()) < 0) {
                return res;
            }
            throw new DataLengthException("input too large for RSA cipher.");
        } else {
            throw new DataLengthException("input too large for RSA cipher.");
        }
    }

    public byte[] convertOutput(BigInteger result) {
        // toByteArray may add a leading zero sign byte or drop leading zeros, so the length is
        // normalised below.
        byte[] output = result.toByteArray();
        if (this.forEncryption) {
            // With a 1024-bit modulus, a result whose top bit is set comes out as 129 bytes
            // starting with 0. The zero is stripped to give 128 bytes.
            if (output[0] == 0 && output.length > getOutputBlockSize()) {
                byte[] tmp = new byte[(output.length - 1)];
                System.arraycopy(output, 1, tmp, 0, tmp.length);
                return tmp;
            } else if (output.length < getOutputBlockSize()) {
                byte[] tmp2 = new byte[getOutputBlockSize()];
                System.arraycopy(output, 0, tmp2, tmp2.length - output.length, output.length);
                return tmp2;
            }
        } else if (output[0] == 0) {
            byte[] tmp3 = new byte[(output.length - 1)];
            System.arraycopy(output, 1, tmp3, 0, tmp3.length);
            return tmp3;
        }
        return output;
    }

    public int getInputBlockSize() {
        int bitSize = this.key.getModulus().bitLength();
        if (forEncryption) {
            // A 1024-bit modulus gives (1024+7)/8 = 128 bytes, minus one, so 127 when encrypting.
            // When decrypting, the full 128 is used.
            return ((bitSize + 7) / 8) - 1;
        }
        return (bitSize + 7) / 8;
    }

    public int getOutputBlockSize() {
        int bitSize = this.key.getModulus().bitLength();
        if (forEncryption) {
            return (bitSize + 7) / 8;
        }
        return ((bitSize + 7) / 8) - 1;
    }

    public BigInteger processBigInteger(BigInteger input) {
        if (this.key instanceof RSAPrivateCrtKeyParameters) {
            // Chinese remainder theorem: two half-size exponentiations combined
            RSAPrivateCrtKeyParameters k = (RSAPrivateCrtKeyParameters) this.key;
            BigInteger a = input.remainder(k.getP()).modPow(k.getDP(), k.getP());
            BigInteger b = input.remainder(k.getQ()).modPow(k.getDQ(), k.getQ());
            // Garner recombination: h = (a - b) * qInv mod p, and the result is h * q + b.
            return a.subtract(b).multiply(k.getQInv()).mod(k.getP()).multiply(k.getQ()).add(b);
        }
        // Keys without CRT parts do a plain modPow with the key's exponent.
        return input.modPow(this.key.getExponent(), this.key.getModulus());
    }

    public void init(boolean forEncryption, CipherParameters param) {
        if (param instanceof ParametersWithRandom) {
            // The random source is discarded; only the wrapped key is kept.
            param = ((ParametersWithRandom) param).getParameters();
        }
        // Parameters that are not RSAKeyParameters fail here with ClassCastException.
        this.key = (RSAKeyParameters) param;
        this.forEncryption = forEncryption;
    }
}
