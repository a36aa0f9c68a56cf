package cn.tortavan.unzip.rar;

import java.math.BigInteger;

/**
 * A field element stored as int limbs. Every operation writes into a newly allocated array and
 * returns a new element.
 */
public class P256FieldElement extends InterceptorConfig {
    public static final BigInteger MODULUS = P256Curve.PRIME;
    public int[] limbs;

    public P256FieldElement() {
        this.limbs = UInt256Math.create();
    }

    public P256FieldElement(BigInteger x) {
        // Input must already be reduced: null, negative, or values not below MODULUS throw
        // IllegalArgumentException.
        if (x != null && x.signum() >= 0 && x.compareTo(MODULUS) < 0) {
            this.limbs = P256Field.fromBigInteger(x);
        } else {
            throw new IllegalArgumentException("x value invalid for SecP256R1FieldElement");
        }
    }

    public P256FieldElement(int[] limbs) {
        // The array is kept by reference, not copied.
        this.limbs = limbs;
    }

    @Override
    public boolean isOne() {
        return UInt256Math.isOne(this.limbs);
    }

    @Override
    public InterceptorConfig add(InterceptorConfig other) {
        int[] result = UInt256Math.create();
        // The other operand must be a P256FieldElement; anything else throws ClassCastException.
        P256Field.add(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public InterceptorConfig addOne() {
        int[] result = UInt256Math.create();
        P256Field.addOne(this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public InterceptorConfig divide(InterceptorConfig other) {
        int[] result = UInt256Math.create();
        // Division is done as multiplication by the inverse. The inverse is written to result and
        // then multiplied into result in place.
        ModularMath.invert(P256Field.PRIME_LIMBS, ((P256FieldElement)other).limbs, result);
        P256Field.multiply(result, this.limbs, result);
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
    public InterceptorConfig invert() {
        int[] result = UInt256Math.create();
        ModularMath.invert(P256Field.PRIME_LIMBS, this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public boolean isZero() {
        return UInt256Math.isZero(this.limbs);
    }

    @Override
    public InterceptorConfig multiply(InterceptorConfig other) {
        int[] result = UInt256Math.create();
        P256Field.multiply(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public InterceptorConfig negate() {
        int[] result = UInt256Math.create();
        P256Field.negate(this.limbs, result);
        return new P256FieldElement(result);
    }

    /**
     * Computes the square root by exponentiation with an addition chain;
     * returns null if no root exists.
     */
    @Override
    public InterceptorConfig sqrt() {
        int[] x1 = this.limbs;
        // Zero and one are their own square roots and are returned unchanged.
        if (!UInt256Math.isZero(x1) && !UInt256Math.isOne(x1)) {
            int[] t1 = UInt256Math.create();
            int[] t2 = UInt256Math.create();
            // Raises x to a fixed exponent through a chain of squarings and multiplications,
            // giving a candidate root in t1.
            P256Field.square(x1, t1);
            P256Field.multiply(t1, x1, t1);
            P256Field.squareN(t1, 2, t2);
            P256Field.multiply(t2, t1, t2);
            P256Field.squareN(t2, 4, t1);
            P256Field.multiply(t1, t2, t1);
            P256Field.squareN(t1, 8, t2);
            P256Field.multiply(t2, t1, t2);
            P256Field.squareN(t2, 16, t1);
            P256Field.multiply(t1, t2, t1);
            P256Field.squareN(t1, 32, t1);
            P256Field.multiply(t1, x1, t1);
            P256Field.squareN(t1, 96, t1);
            P256Field.multiply(t1, x1, t1);
            P256Field.squareN(t1, 94, t1);
            P256Field.square(t1, t2);
            // Not every element has a root, so the candidate is squared and compared with x. null
            // means no root exists.
            return UInt256Math.isEqual(x1, t2) ? new P256FieldElement(t1) : null;
        } else {
            return this;
        }
    }

    @Override
    public InterceptorConfig square() {
        int[] result = UInt256Math.create();
        P256Field.square(this.limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public boolean testBitZero() {
        // Parity of the reduced value, from its lowest bit.
        return (UInt256Math.getBit(this.limbs, 0) == 1);
    }

    @Override
    public InterceptorConfig subtract(InterceptorConfig other) {
        int[] result = UInt256Math.create();
        P256Field.subtract(this.limbs, ((P256FieldElement)other).limbs, result);
        return new P256FieldElement(result);
    }

    @Override
    public BigInteger toBigInteger() {
        return UInt256Math.toBigInteger(this.limbs);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof P256FieldElement)) {
            return false;
        } else {
            P256FieldElement other = (P256FieldElement)obj;
            // Equality compares limb values, not array identity.
            return UInt256Math.isEqual(this.limbs, other.limbs);
        }
    }

    @Override
    public int hashCode() {
        // Equal limbs give equal hashes, which keeps hashCode consistent with equals. Only the
        // first 8 limbs are hashed.
        return MODULUS.hashCode() ^ ArrayUtils.hashRange(this.limbs, 0, 8);
    }
}
