package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class ZeroBytePadding implements BlockCipherPadding {
    @Override
    public String getPaddingName() {
        return "ZeroByte";
    }

    // Fills the block from offset to its end with zero bytes and returns the number of bytes added.
    @Override
    public int addPadding(byte[] block, int offset) {
        // Bytes added run from offset to the end; an offset equal to block.length adds none.
        int length = block.length - offset;
        while (offset < block.length) {
            block[offset] = 0;
            offset++;
        }
        return length;
    }

    /**
     * Zero padding needs no randomness, so the random source is ignored.
     */
    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {
    }

    // Counts the trailing zero bytes of the block.
    @Override
    public int padCount(byte[] block) throws InvalidCipherTextException {
        // Example: [5, 0, 0] gives 2, and an all-zero block gives block.length.
        int length = block.length;
        while (length > 0) {
            int i = length - 1;
            if (block[i] != 0) {
                break;
            }
            length = i;
        }
        return block.length - length;
    }
}
