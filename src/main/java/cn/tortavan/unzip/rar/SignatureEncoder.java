/*
 * Turns a BigInteger into unsigned big-endian bytes, with no sign byte, and can put a header in
 * front of them.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

/**
 * Signature bytes: the value as unsigned big-endian bytes, optionally after a header.
 */
public class SignatureEncoder {
    public static byte[] encodeRaw(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(value);
    }

    public static byte[] encodeWithHeader(byte[] header, BigInteger value) {
        // Header bytes come first, then the value bytes, with no length or separator between them.
        return Arrays.concatenate(header, encodeRaw(value));
    }
}
