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
        if (isWeakKey(key, 0, key.length)) {
            throw new IllegalArgumentException("attempt to create weak DESede key");
        }
    }

    public static boolean isWeakKey(byte[] key, int offset) {
        return isWeakKey(key, offset, key.length - offset);
    }

    // True when the two 8-byte parts of a two-key triple DES key differ.
    public static boolean isReal2Key(byte[] key, int offset) {
        boolean halvesDiffer = false;
        // Compares each of the 8 bytes after offset with the byte 8 further on, so key must hold
        // offset + 16 bytes.
        for (int i = offset; i != offset + 8; i++) {
            halvesDiffer |= key[i] != key[i + 8];
        }
        return halvesDiffer;
    }

    public static boolean isRealEDEKey(byte[] key, int offset) {
        // Only a length of exactly 16 takes the two-key check; every other length is read as 24
        // bytes from offset.
        if (key.length == 16) {
            return isReal2Key(key, offset);
        }
        return isReal3Key(key, offset);
    }

    // True when all three 8-byte parts of a three-key triple DES key differ from each other.
    public static boolean isReal3Key(byte[] key, int offset) {
        boolean ab = false;
        boolean ac = false;
        boolean bc = false;
        for (int i = offset; i != offset + 8; i++) {
            ab |= key[i] != key[i + 8];
            ac |= key[i] != key[i + 16];
            bc |= key[i + 8] != key[i + 16];
        }
        return ab && ac && bc;
    }

    // Checks every 8-byte DES key in the range against the weak key table.
    public static boolean isWeakKey(byte[] in, int offset, int length) {
        for (int off = offset; off < length; off += 8) {
            if (DESParameters.isWeakKey(in, off)) {
                return true;
            }
        }
        return false;
    }
}
