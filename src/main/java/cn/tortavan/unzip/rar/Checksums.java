/*
 * Table-driven CRC-32 and a 16-bit add-and-rotate checksum over byte arrays. The static block
 * fills CRC_TABLE once, before either method can read it.
 */
package cn.tortavan.unzip.rar;

public class Checksums {
    public static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >>> 1) ^ -306674912;
                } else {
                    crc >>>= 1;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    public static int updateCrc32(int crc, byte[] body, int offset, int count) {
        int res = crc;
        // The count is clamped to the bytes left after offset, so a count that is too large stops
        // at the end of the array instead of reading past it.
        int bodyLen = Math.min(body.length - offset, count);
        for (int i = 0; i < bodyLen; i++) {
            res = (res >>> 8) ^ CRC_TABLE[(body[offset + i] ^ res) & 255];
        }
        return res;
    }

    public static short updateChecksum16(short checksum, byte[] body, int count) {
        short res = checksum;
        // Unlike updateCrc32 there is no offset here: bytes are summed starting from index 0.
        int bodyLen = Math.min(body.length, count);
        for (int i = 0; i < bodyLen; i++) {
            short sum = (short) (res + (short) (body[i] & 255));
            // rotate left by one bit within 16 bits
            res = (short) ((sum & 65535) >>> 15 | sum << 1);
        }
        return res;
    }
}
