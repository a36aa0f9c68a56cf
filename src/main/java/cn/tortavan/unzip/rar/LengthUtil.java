/*
 * Computes DER length-field sizes from a content length.
 */
package cn.tortavan.unzip.rar;

/**
 * Size of a DER length field.
 */
public class LengthUtil {
    /**
     * 1 byte below 128, else 1 plus the bytes of the length: 200 gives 2, 300 gives 3.
     */
    public static int calculateBodyLength(int length) {
        int count = 1;
        if (length > 127) {
            // Each unsigned shift drops one byte until none remain; a negative input stays at 1.
            for (int v = length; v != 0; v >>>= 8) {
                count++;
            }
        }
        return count;
    }
}
