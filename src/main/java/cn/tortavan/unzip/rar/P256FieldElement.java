/*
 * A field element modulo the P-256 prime, stored as eight 32-bit limbs. Its arithmetic methods
 * call BouncyCastle's SecP256R1Field routines, which reduce each result modulo the prime. Each
 * operation writes into a fresh Nat256 array and returns a new element, leaving both operands
 * unchanged. Inversion and division go through Mod.invert against PRIME_LIMBS.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP256R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP256R1Field;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.util.Arrays;
import java.math.BigInteger;

public class P256FieldElement extends ECFieldElement {
    public static final BigInteger MODULUS = SecP256R1Curve.q;
    // SecP256R1Field keeps its own copy of the prime package-private.
    public static final int[] PRIME_LIMBS = Nat256.fromBigInteger(MODULUS);
    /**
     * Nat256 layout: eight ints, least significant word first, holding a value below MODULUS.
     */
    public int[] limbs;

    public P256FieldElement() {
        this.limbs = Nat256.create();
    }

    public P256FieldElement(BigInteger x) {
        // Accepts only 0 <= x < MODULUS. Null, negative values and MODULUS itself all throw.
        if (x != null && x.signum() >= 0 && x.compareTo(MODULUS) < 0) {
            this.limbs = SecP256R1Field.fromBigInteger(x);
        } else {
            throw new IllegalArgumentException("x value invalid for SecP256R1FieldElement");
        }
    }

    public P256FieldElement(int[] limbs) {
        // The array is kept as passed, not copied, so later writes to it change this element.
        this.limbs = limbs;
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne(this.limbs);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = Nat256.create();
        SecP256R1Field.add(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat256.create();
        SecP256R1Field.addOne(this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat256.create();
        // Division is done as multiplication by the inverse: result = other^-1, then result *
        // this.
        Mod.invert(PRIME_LIMBS, ((P256FieldElement)other).limbs, result);
        SecP256R1Field.multiply(result, this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public String getFieldName() {
        return "SecP256R1Field";
    }

    @Override
    public int getFieldSize() {
        return MODULUS.bitLength();
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat256.create();
        Mod.invert(PRIME_LIMBS, this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero(this.limbs);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat256.create();
        SecP256R1Field.multiply(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat256.create();
        SecP256R1Field.negate(this.limbs, result);
        return new P256FieldElement(result);
    }

    /**
     * Computes the square root by exponentiation with an addition chain;
     * returns null if no root exists.
     */
    @Override
    public ECFieldElement sqrt() {
        int[] x1 = this.limbs;
        if (!Nat256.isZero(x1) && !Nat256.isOne(x1)) {
            int[] t1 = Nat256.create();
            int[] t2 = Nat256.create();
            SecP256R1Field.square(x1, t1);
            SecP256R1Field.multiply(t1, x1, t1);
            SecP256R1Field.squareN(t1, 2, t2);
            SecP256R1Field.multiply(t2, t1, t2);
            SecP256R1Field.squareN(t2, 4, t1);
            SecP256R1Field.multiply(t1, t2, t1);
            SecP256R1Field.squareN(t1, 8, t2);
            SecP256R1Field.multiply(t2, t1, t2);
            SecP256R1Field.squareN(t2, 16, t1);
            SecP256R1Field.multiply(t1, t2, t1);
            SecP256R1Field.squareN(t1, 32, t1);
            SecP256R1Field.multiply(t1, x1, t1);
            SecP256R1Field.squareN(t1, 96, t1);
            SecP256R1Field.multiply(t1, x1, t1);
            SecP256R1Field.squareN(t1, 94, t1);
            SecP256R1Field.square(t1, t2);
            // Squaring the candidate checks it. If t1^2 is not x, then x is a non-residue and the
            // method returns null.
            return Nat256.eq(x1, t2) ? new P256FieldElement(t1) : null;
        } else {
            // 0 and 1 are their own square roots, so the element itself is returned.
            return this;
        }
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat256.create();
        SecP256R1Field.square(this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public boolean testBitZero() {
        // Reads the parity of the stored value, which is always reduced below the prime.
        return (Nat256.getBit(this.limbs, 0) == 1);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat256.create();
        SecP256R1Field.subtract(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(this.limbs);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof P256FieldElement)) {
            return false;
        } else {
            P256FieldElement other = (P256FieldElement)obj;
            return Nat256.eq(this.limbs, other.limbs);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the eight limbs. Equal elements have equal limbs, so they share a hash.
        return MODULUS.hashCode() ^ Arrays.hashCode(this.limbs, 0, 8);
    }
}
