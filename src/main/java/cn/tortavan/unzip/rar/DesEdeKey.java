package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.params.DESParameters;

/**
 * A triple DES key; construction rejects the key when DESParameters.isWeakKey reports any 8-byte block
 * starting at index 0.
 */
public class DesEdeKey extends DESParameters {
    public static final int KEY_SIZE = 24;

    public DesEdeKey(byte[] key) {
        super(key);
        // With offset 0 this tests blocks at 0, 8 and, for 24 bytes, 16, so one weak DES part
        // rejects the whole key.
        if (containsWeakKey(key, 0, key.length)) {
            throw new IllegalArgumentException("attempt to create weak DESede key");
        }
    }

    public static boolean isWeakKeyAt(byte[] key, int offset) {
        return containsWeakKey(key, offset, key.length - offset);
    }

    // True when the two 8-byte parts of a two-key triple DES key differ.
    public static boolean hasRepeatedHalves(byte[] key, int offset) {
        boolean repeatedHalf = false;
        // Compares each of the 8 bytes after offset with the byte 8 further on, so key must hold
        // offset + 16 bytes.
        for (int res = offset; res != offset + 8; res++) {
            repeatedHalf |= key[res] != key[res + 8];
        }
        return repeatedHalf;
    }

    public static boolean isWeakKey(byte[] key, int offset) {
        // Only a length of exactly 16 takes the two-key check; every other length is read as 24
        // bytes from offset.
        if (key.length == 16) {
            return hasRepeatedHalves(key, offset);
        }
        return isWeak24ByteKey(key, offset);
    }

    // True when all three 8-byte parts of a three-key triple DES key differ from each other.
    public static boolean isWeak24ByteKey(byte[] key, int offset) {
        boolean unary = false;
        boolean ab = false;
        boolean ac = false;
        boolean bc = false;
        for (int res = offset; res != offset + 8; res++) {
            ab |= key[res] != key[res + 8];
            ac |= key[res] != key[res + 16];
            bc |= key[res + 8] != key[res + 16];
        }
        return ab != unary && ac != unary && bc != unary;
    }

    // Checks every 8-byte DES key in the range against the weak key table.
    public static boolean containsWeakKey(byte[] in, int offset, int length) {
        for (int off = offset; off < length; off += 8) {
            if (DESParameters.isWeakKey(in, off)) {
                return true;
            }
        }
        return false;
    }
}
