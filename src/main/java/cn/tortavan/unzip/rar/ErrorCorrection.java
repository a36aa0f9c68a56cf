/*
 * Turns four blocks of 256 coefficients modulo 12289 into hints and a 256-bit key, using shifts
 * and masks in place of comparisons. helpRec rounds each group of four entries, index i of each
 * block, with a seed-derived random bit and writes two-bit hints; rec combines coefficients with
 * those hints into one key bit per group.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.util.Arrays;

public class ErrorCorrection {
    public static short signOfSum(int r0, int r1, int r2, int r3)
    {
        // Gives 1 when the summed distances are below 98312 (8 * 12289), otherwise 0, from the
        // sign bit of the difference.
        return (short)(((reduceMod(r0) + reduceMod(r1) + reduceMod(r2) + reduceMod(r3) - 98312) >>> 31));
    }

    public static int absolute(int r) {
        // y is 0 or -1, so no branch is needed; Integer.MIN_VALUE comes back unchanged.
        int y = r >> 31;
        return (r ^ y) - y;
    }

    /**
     * y becomes floor(x/12289); out[off] gets ceil(y/2), out[offOne] gets ceil((y-1)/2), and the
     * result is x's distance to 2*out[off]*12289. x must stay at or below 786624 so that x*2730
     * does not overflow.
     */
    public static int reduceAndSplit(int [] out, int off, int offOne, int x) {
        int t;

        // Example x = 30000: y = 2, remainder 5422, out[off] = 1, out[offOne] = 1, returns 5422.
        int y = (x * 2730) >> 25;

        // The estimate can be one too low; s is -1 when the remainder still exceeds 12288.
        int s = (12288 - (x - y * 12289)) >> 31;
        y = y - s;

        t = y >> 1;
        out[off] = t + (y & 1);
        t = (y - 1) >> 1;
        out[offOne] = t + ((y - 1) & 1);

        return absolute(x - (out[off] << 1) * 12289);
    }

    /**
     * Same scheme with 49156 and 98312 (8*12289), returning x's distance to ceil(y/2)*98312.
     */
    public static int reduceMod(int x) {
        // Example x = 150000: y = 3, halved and rounded up to 2, returns |150000 - 196624| =
        // 46624.
        int y = (x * 2730) >> 27;

        int s = (49155 - (x - y * 49156)) >> 31;
        y = y - s;

        int t = y >> 1;
        y = t + (y & 1);

        return absolute(x - y * 98312);
    }

    /**
     * v and c need 1024 entries, key 32 bytes.
     */
    public static void rec(byte[] key, short [] v, short [] c) {
        // Cleared first because each bit is ORed in.
        Arrays.fill(key, (byte) 0);
        int O0 = 0;
        int O1 = 256;
        int O2 = 512;
        int O3 = 768;

        int[] d = new int[4];
        for (int i = 0; i < 256; i++) {
            // 196624 is 16*12289.
            d[0] = 196624 + 8 * (v[i + O0]) - (2 * (c[i + O0]) + c[i + O3]) * 12289;
            d[1] = 196624 + 8 * (v[i + O1]) - (2 * (c[i + O1]) + c[i + O3]) * 12289;
            d[2] = 196624 + 8 * (v[i + O2]) - (2 * (c[i + O2]) + c[i + O3]) * 12289;
            d[3] = 196624 + 8 * (v[i + O3]) - (c[i + O3]) * 12289;

            // One bit per i, low bit first: i = 9 sets bit 1 of key[1].
            key[i >>> 3] = (byte)
                (((signOfSum(d[0], d[1], d[2], d[3]) << (i & 7)) & 0xff) | key[i >>> 3]);
        }
    }

    /**
     * in and out need 1024 entries; nonce fills the first IV byte, and the other seven stay zero.
     */
    public static void helpRec(short [] out, short [] in, byte [] seed, byte nonce) {
        byte[] iv = new byte[8];
        iv[0] = nonce;

        // one pseudo-random bit per coefficient, derived from the seed
        byte[] rand = new byte[32];
        KeystreamGenerator.generate(seed, iv, rand, 0, 32);

        int O0 = 0;
        int O1 = 256;
        int O2 = 512;
        int O3 = 768;

        int[] s0 = new int[8];
        int[] m = new int[4];
        int b;
        int d;
        int s;

        for (int i = 0; i < 256; i++) {
            // A set bit adds 4, half a step of 8, before rounding.
            b = ((rand[i >>> 3] >>> (i & 7)) & 1);

            d = reduceAndSplit(s0, 0, 4, in[i + O0] * 8 + b * 4);
            d += reduceAndSplit(s0, 1, 5, in[i + O1] * 8 + b * 4);
            d += reduceAndSplit(s0, 2, 6, in[i + O2] * 8 + b * 4);
            d += reduceAndSplit(s0, 3, 7, in[i + O3] * 8 + b * 4);

            // Parsed as (24577 - d) >> 31; s is -1 when d exceeds 24577, which selects s0[4..7].
            s = 24577 - d >> 31;
            m[0] = (~s & s0[0]) ^ (s & s0[4]);
            m[1] = (~s & s0[1]) ^ (s & s0[5]);
            m[2] = (~s & s0[2]) ^ (s & s0[6]);
            m[3] = (~s & s0[3]) ^ (s & s0[7]);

            // Hints are two bits; the last block also carries -s, which is 1 when the s0[4..7]
            // rounding was chosen.
            out[i + O0] = (short)((m[0] - m[3]) & 3);
            out[i + O1] = (short)((m[1] - m[3]) & 3);
            out[i + O2] = (short)((m[2] - m[3]) & 3);
            out[i + O3] = (short)((-s + m[3] * 2) & 3);
        }
    }
}
