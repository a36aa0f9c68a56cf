package cn.tortavan.unzip.rar;

import java.math.BigInteger;

/**
 * Element of the 113-bit binary field, held in two 64-bit limbs. In this field, subtraction and
 * minus forms are the same as addition.
 */
public class SecT113FieldElement
    extends InterceptorConfig
{
    public long[] limbs;

    public SecT113FieldElement()
    {
        this.limbs = Nat128Math.create64();
    }

    public SecT113FieldElement(BigInteger x)
    {
        // Rejects negative values and values wider than 113 bits. For example, 2^113 needs 114
        // bits and throws.
        if (x == null || x.signum() < 0 || x.bitLength() > 113)
        {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }

        this.limbs = SecT113FieldMath.fromBigInteger(x);
    }

    public SecT113FieldElement(long[] limbs)
    {
        // Keeps the given array without copying it, so later writes to that array change this
        // element.
        this.limbs = limbs;
    }

    public boolean isOne()
    {
        return Nat128Math.isOne64(this.limbs);
    }

    public InterceptorConfig add(InterceptorConfig b)
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.add(this.limbs, ((SecT113FieldElement)b).limbs, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig addOne()
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.addOne(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig divide(InterceptorConfig b)
    {
        return multiply(b.invert());
    }

    public String getFieldName()
    {
        return "SecT113Field";
    }

    public int getFieldSize()
    {
        return 113;
    }

    public InterceptorConfig invert()
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.invert(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public boolean isZero()
    {
        return Nat128Math.isZero64(this.limbs);
    }

    public InterceptorConfig multiply(InterceptorConfig b)
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.multiply(this.limbs, ((SecT113FieldElement)b).limbs, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig multiplyMinusProduct(InterceptorConfig b, InterceptorConfig c, InterceptorConfig d)
    {
        // In characteristic two, a − b·c = a + b·c.
        return multiplyPlusProduct(b, c, d);
    }

    // In characteristic two every element is its own negative
    public InterceptorConfig negate()
    {
        return this;
    }

    public InterceptorConfig multiplyPlusProduct(InterceptorConfig b, InterceptorConfig x, InterceptorConfig y)
    {
        // Both products are added into one double-width buffer and reduced once: this·b + x·y.
        long[] y_x = this.limbs;
        long[] b_x = ((SecT113FieldElement)b).limbs;
        long[] x_x = ((SecT113FieldElement)x).limbs;
        long[] y_x_x = ((SecT113FieldElement)y).limbs;

        long[] tt = Nat128Math.createExt64();
        SecT113FieldMath.multiplyAddToExt(y_x, b_x, tt);
        SecT113FieldMath.multiplyAddToExt(x_x, y_x_x, tt);

        long[] z = Nat128Math.create64();
        SecT113FieldMath.reduce(tt, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig sqrt()
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.sqrt(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig square()
    {
        long[] z = Nat128Math.create64();
        SecT113FieldMath.square(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig squarePlusProduct(InterceptorConfig b, InterceptorConfig x)
    {
        long[] y_x = this.limbs;
        long[] b_x = ((SecT113FieldElement)b).limbs;
        long[] x_x = ((SecT113FieldElement)x).limbs;

        // this² + b·x, accumulated before a single reduction.
        long[] ab = Nat128Math.createExt64();
        SecT113FieldMath.squareAddToExt(y_x, ab);
        SecT113FieldMath.multiplyAddToExt(b_x, x_x, ab);

        long[] z = Nat128Math.create64();
        SecT113FieldMath.reduce(ab, z);
        return new SecT113FieldElement(z);
    }

    public InterceptorConfig squareMinusProduct(InterceptorConfig b, InterceptorConfig x)
    {
        return squarePlusProduct(b, x);
    }

    public InterceptorConfig squarePow(int e)
    {
        // Zero or a negative exponent returns this unchanged.
        if (e < 1)
        {
            return this;
        }

        long[] z = Nat128Math.create64();
        SecT113FieldMath.squareN(this.limbs, e, z);
        return new SecT113FieldElement(z);
    }

    public int getRepresentation()
    {
        return 0;
    }

    public boolean testBitZero()
    {
        // Reads the lowest bit of the lowest limb.
        return (this.limbs[0] & 1L) != 0L;
    }

    public InterceptorConfig subtract(InterceptorConfig b)
    {
        return add(b);
    }

    public BigInteger toBigInteger()
    {
        return Nat128Math.toBigInteger64(this.limbs);
    }

    public int getK1()
    {
        return 9;
    }

    public int getK2()
    {
        return 0;
    }

    public int getK3()
    {
        return 2;
    }

    public int getM()
    {
        return 113;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof SecT113FieldElement))
        {
            return false;
        }

        SecT113FieldElement o = (SecT113FieldElement)obj;
        // Equality depends only on the limb values, so it agrees with hashCode over the same two
        // limbs.
        return Nat128Math.eq64(this.limbs, o.limbs);
    }

    public int hashCode()
    {
        return 113009 ^ ArrayUtils.hashCode(this.limbs, 0, 2);
    }
}
