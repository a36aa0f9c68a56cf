/*
 * Converts EC field sizes to byte lengths and encodes a BigInteger as a fixed-width big-endian
 * array.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import java.math.BigInteger;

public class KeyByteSizes {

    public int getByteLength(ECCurve curve) {
        // Rounds bits up to whole bytes; for example, 521 bits gives (521+7)/8 = 66.
        return (curve.getFieldSize() + 7) / 8;
    }

    public int getByteLength(ECFieldElement fieldElement) {
        return (fieldElement.getFieldSize() + 7) / 8;
    }

    public byte[] toFixedLengthBytes(BigInteger bigInteger, int length) {

        // toByteArray is two's-complement and can carry a leading zero sign byte. A 256-bit value
        // with its top bit set yields 33 bytes, and the low 32 are kept. A shorter result is
        // left-padded with zero bytes, and an exact fit is returned as is.
        byte[] result = bigInteger.toByteArray();
        if (length < result.length) {
            byte[] trimmed = new byte[length];
            System.arraycopy(result, result.length - trimmed.length, trimmed, 0, trimmed.length);
            return trimmed;
        } else if (length > result.length) {
            byte[] padded = new byte[length];
            System.arraycopy(result, 0, padded, padded.length - result.length, result.length);
            return padded;
        } else {
            return result;
        }
    }

}
