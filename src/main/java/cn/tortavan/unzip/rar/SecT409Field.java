/*
 * Arithmetic in the binary field GF(2^409), reduced by x^409 + x^87 + 1, with each element held as
 * seven 64-bit words, lowest first. Multiplication splits both operands into 59-bit limbs with
 * expand, sums limb products through multiplyAccumulate, repacks them with compactExt and folds
 * the wide result with reduceWide. Squaring needs no products: squareInterleave spreads the bits,
 * and reduceWide folds the 13-word result back. Inversion is a fixed chain of square, squareN and
 * multiplyMod, while the Add variants XOR unreduced wide results into zz.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat448;
import java.math.BigInteger;

/**
 * An element is 7 longs with 25 bits in the top word; double-width products use 13 or 14 longs.
 */
public class SecT409Field
{
    /**
     * M25 keeps the low 25 bits and M59 the low 59 bits.
     */
    public static final long M25 = ~0L >>> 39;
    public static final long M59 = ~0L >>> 5;

    /**
     * Squaring over GF(2) has no cross terms, so the square is x with a zero after each bit: bit i
     * moves to bit 2i, and word i of x fills words 2i and 2i+1 of zz.
     */
    public static void squareInterleave(long[] x, long[] zz)
    {
        for (int i = 0; i < 6; ++i)
        {
            Interleave.expand64To128(x[i], zz, i << 1);
        }
        // Only the low 32 bits of x[6] are used; a reduced top word holds 25 bits, so nothing is
        // lost. Output fills zz[0..12].
        zz[12] = Interleave.expand32to64((int)x[6]);
    }

    /**
     * Addition is XOR, so it also serves as subtraction.
     */
    public static void xor(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
    }

    /**
     * Spans 13 words, the size of an unreduced square; multiply's products fit as well, because
     * compactExt clears word 13.
     */
    public static void xorWide(final long[] x, final long[] y, final long[] z)
    {
        for (int i = 0; i < 13; i++)
        {
            z[i] = x[i] ^ y[i];
        }
    }

    public static void addOne(long[] x, long[] z)
    {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
        z[5] = x[5];
        z[6] = x[6];
    }

    public static long[] fromBigInteger(BigInteger x)
    {
        long[] z = Nat448.fromBigInteger64(x);
        // Word 6 can still hold bits 409 to 447, at most 39 bits, and one fold moves them to bits
        // 0 to 38 and 87 to 125, so a single reduceStep leaves a reduced element.
        reduceStep(z, 0);
        return z;
    }

    public static void expand(long[] xx, long[] z)
    {
        long x0 = xx[0], x1 = xx[1], x2 = xx[2], x3 = xx[3];
        long x4 = xx[4], x5 = xx[5], x6 = xx[6];

        // Splits seven 64-bit words into 59-bit limbs, leaving headroom for the shifted products
        // in multiplyAccumulate; z[6] takes the rest.
        z[0] = x0 & M59;
        // Limb 1 covers bits 59 to 117, made of the top 5 bits of x0 and the low 54 bits of x1;
        // each later limb shifts 5 bits further in the same way.
        z[1] = x0 >>> 59 ^ (x1 << 5) & M59;
        z[2] = x1 >>> 54 ^ (x2 << 10) & M59;
        z[3] = x2 >>> 49 ^ (x3 << 15) & M59;
        z[4] = x3 >>> 44 ^ (x4 << 20) & M59;
        z[5] = x4 >>> 39 ^ (x5 << 25) & M59;
        z[6] = x5 >>> 34 ^ (x6 << 30);
    }

    public static void compactExt(long[] zz)
    {
        long z0 = zz[0], z1 = zz[1], z2 = zz[2], z3 = zz[3];
        long z4 = zz[4], z5 = zz[5], z6 = zz[6], z7 = zz[7];
        long z8 = zz[8], z9 = zz[9], z10 = zz[10], z11 = zz[11];
        long z12 = zz[12], z13 = zz[13];

        // Repacks 59-bit limbs into 64-bit words, undoing expand; limb i starts at bit 59*i.
        zz[0] = z0 ^ (z1 << 59);
        zz[1] = z1 >>> 5 ^ (z2 << 54);
        zz[2] = z2 >>> 10 ^ (z3 << 49);
        zz[3] = z3 >>> 15 ^ (z4 << 44);
        zz[4] = z4 >>> 20 ^ (z5 << 39);
        zz[5] = z5 >>> 25 ^ (z6 << 34);
        zz[6] = z6 >>> 30 ^ (z7 << 29);
        zz[7] = z7 >>> 35 ^ (z8 << 24);
        zz[8] = z8 >>> 40 ^ (z9 << 19);
        zz[9] = z9 >>> 45 ^ (z10 << 14);
        zz[10] = z10 >>> 50 ^ (z11 << 9);
        // Limb 12 starts at bit 708, which is bit 4 of word 11, and limb 13 starts at bit 767, bit
        // 63 of word 11, so both split across words 11 and 12.
        zz[11] = z11 >>> 55 ^ (z12 << 4) ^ (z13 << 63);
        zz[12] = z12 >>> 60 ^ (z13 >>> 1);
        // A product of two reduced elements has degree at most 816, so it fits in 13 words and
        // word 13 is cleared.
        zz[13] = 0;
    }

    /**
     * Schoolbook product over limbs: limb b[k] multiplies all of a, and the result lands k limbs
     * higher, which is why zOff is k.
     */
    public static void multiply(long[] x, long[] y, long[] zz)
    {
        // zz is XORed into, so it must start zeroed and hold at least 14 longs: k and zOff both
        // reach 6, so index 13 is written.
        long[] a = new long[7];
        long[] b = new long[7];
        expand(x, a);
        expand(y, b);

        for (int k = 0; k < 7; ++k)
        {
            multiplyAccumulate(a, b[k], zz, k);
        }

        compactExt(zz);
    }

    public static void multiplyAccumulate(long[] x, long y, long[] z, int zOff)
    {
        // u[i] is y times i without carries, for i from 0 to 7.
        long[] u = new long[8];
        u[1] = y;
        u[2] = u[1] << 1;
        u[3] = u[2] ^ y;
        u[4] = u[2] << 1;
        u[5] = u[4] ^ y;
        u[6] = u[3] << 1;
        u[7] = u[6] ^ y;

        for (int k = 0; k < 7; ++k)
        {
            long xVal = x[k];
            // h starts with y times bits 0 to 5 of the limb, and the loop adds bits 6 to 59, six
            // at a time.
            long g = 0, h = u[(int)xVal & 7] ^ u[(int)(xVal >>> 3) & 7] << 3;

            int j = 54;
            do
            {
                // With y at most 59 bits, the shifted entry is at most y << 5, so uVal fits in 64
                // bits; this is the headroom the 59-bit limbs leave.
                long uVal = u[(int)(xVal >>> j) & 7] ^ u[(int)(xVal >>> (j + 3)) & 7] << 3;
                h ^= uVal << j;
                // >>> -j shifts by 64 - j and keeps the bits that h loses; j runs 54, 48, ..., 6.
                g ^= uVal >>> -j;
            }
            while ((j -= 6) > 0);

            // The low 59 bits stay in this limb and the rest carries into the next.
            z[zOff + k] ^= h & M59;
            z[zOff + k + 1] ^= ((h >>> 59) ^ (g << 5));
        }
    }

    public static void invert(long[] x, long[] z)
    {
        // Throws whenever Nat448.isZero64 flags x.
        if (Nat448.isZero64(x))
            throw new IllegalStateException();

        long[] t0 = Nat448.create64();
        long[] t1 = Nat448.create64();
        long[] t2 = Nat448.create64();

        // A fixed chain of squarings and multiplications. t2 keeps the value after the 12-square
        // step and is multiplied in last, so reordering changes the result.
        square(x, t0);
        // The exponent grows as a run of set bits. After square it is bit 1, and t2 holds bits 1
        // to 24. The last multiply before t2 covers bits 25 to 408, so the final product gives
        // bits 1 to 408: z = x^(2^409 - 2), which is the inverse because every nonzero element
        // satisfies x^(2^409 - 1) = 1.
        squareN(t0, 1, t1);
        multiplyMod(t0, t1, t0);
        squareN(t1, 1, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 3, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 6, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 12, t1);
        multiplyMod(t0, t1, t2);
        squareN(t2, 24, t0);
        squareN(t0, 24, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 48, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 96, t1);
        multiplyMod(t0, t1, t0);
        squareN(t0, 192, t1);
        multiplyMod(t0, t1, t0);
        multiplyMod(t0, t2, z);
    }

    public static void multiplyMod(long[] x, long[] y, long[] z)
    {
        // tt is a new array and so starts zeroed, which multiply requires because it XORs into its
        // output.
        long[] tt = Nat448.createExt64();
        multiply(x, y, tt);
        reduceWide(tt, z);
    }

    /**
     * Adds x*y to zz without reducing it, so several products can be summed and reduced once; zz
     * must hold at least 13 words.
     */
    public static void multiplyAddTo(long[] x, long[] y, long[] zz)
    {
        long[] tt = Nat448.createExt64();
        multiply(x, y, tt);
        xorWide(zz, tt, zz);
    }

    public static void reduceStep(long[] zz, int zzOff)
    {
        // Folds bits 25 and up of word 6 (bit 409 and up) back in at bit 0 and bit 87; for
        // example, a set bit 409 becomes bits 0 and 87.
        long xx06 = zz[zzOff + 6];
        long c = xx06 >>> 25;
        zz[zzOff] ^= c;
        zz[zzOff + 1] ^= c << 23;
        zz[zzOff + 6] = xx06 & M25;
    }

    public static void reduceWide(long[] xx, long[] z)
    {
        long xx00 = xx[0];
        long xx01 = xx[1];
        long xx02 = xx[2];
        long xx03 = xx[3];
        long xx04 = xx[4];
        long xx05 = xx[5];
        long xx06 = xx[6];
        long xx07 = xx[7];
        long xx12 = xx[12];

        // xx12 is folded first, into words 6 and 7, so those words are later folded together with
        // the bits they gained.
        xx07 ^= xx12 >>> 2;
        long xx11 = xx[11];
        xx06 ^= ((xx12 >>> 25) ^ (xx12 << 62)) ^ (xx11 >>> 2);
        long xx10 = xx[10];
        long xx09 = xx[9];
        long xx08 = xx[8];
        // c is whatever still sits at bit 409 or higher after words 11 and 12 were folded into
        // word 6; like reduceStep, it goes to bit 0 and, through c << 23, to bit 87.
        long c = xx06 >>> 25;

        // Each word from 7 up folds down by 409 bits (shift 39) and by 322 bits (shift 62,
        // spilling >>> 2 into the following word).
        z[0] = xx00 ^ (xx07 << 39) ^ c;
        z[1] = (c << 23) ^ (xx01 ^ (xx08 << 39) ^ ((xx07 >>> 25) ^ (xx07 << 62)));
        z[2] = xx02 ^ (xx09 << 39) ^ ((xx08 >>> 25) ^ (xx08 << 62)) ^ (xx07 >>> 2);
        z[3] = xx03 ^ (xx10 << 39) ^ ((xx09 >>> 25) ^ (xx09 << 62)) ^ (xx08 >>> 2);
        z[4] = xx04 ^ (xx11 << 39) ^ ((xx10 >>> 25) ^ (xx10 << 62)) ^ (xx09 >>> 2);
        z[5] = xx05 ^ (xx12 << 39) ^ ((xx11 >>> 25) ^ (xx11 << 62)) ^ (xx10 >>> 2);
        z[6] = xx06 & M25;
    }

    /**
     * Computes the square root of x. Even bits give the part E and odd bits the part O, and z = E
     * + O·(t^44 + t^205), since (t^205 + t^44)^2 = t^410 + t^88 = t modulo t^409 + t^87 + 1. The
     * shift by 205 lands 13 bits into word 3.
     */
    public static void frobeniusMap(long[] x, long[] z)
    {
        long u0 = Interleave.unshuffle(x[0]);
        long u1 = Interleave.unshuffle(x[1]);
        // unshuffle moves even bits to the low half and odd bits to the high half, so c0 gathers
        // the 64 odd bits of words 0 and 1.
        long c0 = (u0 >>> 32) | (u1 & ~0xFFFFFFFFL);

        long u2 = Interleave.unshuffle(x[2]);
        long u3 = Interleave.unshuffle(x[3]);
        long c1 = (u2 >>> 32) | (u3 & ~0xFFFFFFFFL);

        long u4 = Interleave.unshuffle(x[4]);
        long u5 = Interleave.unshuffle(x[5]);
        long c2 = (u4 >>> 32) | (u5 & ~0xFFFFFFFFL);

        long u6 = Interleave.unshuffle(x[6]);
        long c3 = u6 >>> 32;

        z[0] = ((u0 & 0xFFFFFFFFL) | (u1 << 32)) ^ (c0 << 44);
        z[1] = ((u2 & 0xFFFFFFFFL) | (u3 << 32)) ^ (c1 << 44) ^ (c0 >>> 20);
        z[2] = ((u4 & 0xFFFFFFFFL) | (u5 << 32)) ^ (c2 << 44) ^ (c1 >>> 20);
        z[3] = (c3 << 44) ^ (u6 & 0xFFFFFFFFL) ^ (c2 >>> 20) ^ (c0 << 13);
        z[4] = (c0 >>> 51) ^ ((c3 >>> 20) ^ (c1 << 13));
        z[5] = (c2 << 13) ^ (c1 >>> 51);
        z[6] = (c3 << 13) ^ (c2 >>> 51);
    }

    public static void square(long[] x, long[] z)
    {
        long[] t = Nat.create64(13);
        squareInterleave(x, t);
        reduceWide(t, z);
    }

    /**
     * z holds each reduced square before the next squareInterleave reads it, so x and z may be the
     * same array, as invert uses.
     */
    public static void squareN(long[] x, int n, long[] z)
    {
        // An n below 1 still squares once, because the check comes after the first reduction.
        long[] t = Nat.create64(13);
        squareInterleave(x, t);
        for(;;)
        {
            reduceWide(t, z);
            if (--n <= 0)
                break;
            squareInterleave(z, t);
        }
    }

    public static void squareAdd(long[] x, long[] zz)
    {
        long[] t = Nat.create64(13);
        squareInterleave(x, t);
        xorWide(zz, t, zz);
    }

    public static int isLowBitSet(long[] x)
    {
        // Returns 0 or 1.
        return (int)(x[0] & 1);
    }
}
