/*
 * Element of the binary field GF(2^113) for Bouncy Castle's elliptic-curve code, stored as a
 * two-long bit array and reduced by the trinomial x^113 + x^9 + 1, as given by getM and getK1.
 * Each arithmetic method allocates a fresh limb array, delegates to SecT113Field and wraps the
 * result, so arithmetic never modifies an existing instance. Because the characteristic is two,
 * subtraction and the minus-product forms reuse addition and the plus-product forms.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT113Field;
import org.bouncycastle.math.raw.Nat128;
import org.bouncycastle.util.Arrays;
import java.math.BigInteger;

public class SecT113FieldElement
    extends ECFieldElement
{
    public long[] limbs;

    public SecT113FieldElement()
    {
        // Nat128.create64 yields a new zeroed two-long array, so the default element is zero.
        this.limbs = Nat128.create64();
    }

    public SecT113FieldElement(BigInteger x)
    {
        // Accepts 0 through 2^113 - 1. For example, 2^113 has bitLength 114 and is rejected, as is
        // null or any negative value.
        if (x == null || x.signum() < 0 || x.bitLength() > 113)
        {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }

        this.limbs = SecT113Field.fromBigInteger(x);
    }

    public SecT113FieldElement(long[] limbs)
    {
        // The array is stored as given, not copied, so later changes to it alter this element.
        this.limbs = limbs;
    }

    public boolean isOne()
    {
        return Nat128.isOne64(this.limbs);
    }

    public ECFieldElement add(ECFieldElement b)
    {
        long[] z = Nat128.create64();
        // The cast means b must also be a SecT113FieldElement; any other type throws
        // ClassCastException.
        SecT113Field.add(this.limbs, ((SecT113FieldElement)b).limbs, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement addOne()
    {
        long[] z = Nat128.create64();
        SecT113Field.addOne(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement divide(ECFieldElement b)
    {
        // Division is multiplication by the inverse of b.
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

    public ECFieldElement invert()
    {
        long[] z = Nat128.create64();
        SecT113Field.invert(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public boolean isZero()
    {
        return Nat128.isZero64(this.limbs);
    }

    public ECFieldElement multiply(ECFieldElement b)
    {
        long[] z = Nat128.create64();
        SecT113Field.multiply(this.limbs, ((SecT113FieldElement)b).limbs, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement c, ECFieldElement d)
    {
        return multiplyPlusProduct(b, c, d);
    }

    // In characteristic two every element is its own negative
    public ECFieldElement negate()
    {
        return this;
    }

    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
        long[] ax = this.limbs;
        long[] bx = ((SecT113FieldElement)b).limbs;
        long[] xx = ((SecT113FieldElement)x).limbs;
        long[] yx = ((SecT113FieldElement)y).limbs;

        // Both products accumulate unreduced in a double-width buffer, so reduction by the field
        // polynomial happens once instead of twice.
        long[] tt = Nat128.createExt64();
        SecT113Field.multiplyAddToExt(ax, bx, tt);
        SecT113Field.multiplyAddToExt(xx, yx, tt);

        long[] z = Nat128.create64();
        SecT113Field.reduce(tt, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement sqrt()
    {
        long[] z = Nat128.create64();
        SecT113Field.sqrt(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement square()
    {
        long[] z = Nat128.create64();
        SecT113Field.square(this.limbs, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement squarePlusProduct(ECFieldElement b, ECFieldElement x)
    {
        long[] ax = this.limbs;
        long[] bx = ((SecT113FieldElement)b).limbs;
        long[] xx = ((SecT113FieldElement)x).limbs;

        long[] ab = Nat128.createExt64();
        // As in multiplyPlusProduct, the square and the product share one unreduced buffer before
        // a single reduction.
        SecT113Field.squareAddToExt(ax, ab);
        SecT113Field.multiplyAddToExt(bx, xx, ab);

        long[] z = Nat128.create64();
        SecT113Field.reduce(ab, z);
        return new SecT113FieldElement(z);
    }

    public ECFieldElement squareMinusProduct(ECFieldElement b, ECFieldElement x)
    {
        return squarePlusProduct(b, x);
    }

    public ECFieldElement squarePow(int e)
    {
        // An exponent of zero or less means no squaring, so the element itself is returned.
        if (e < 1)
        {
            return this;
        }

        long[] z = Nat128.create64();
        SecT113Field.squareN(this.limbs, e, z);
        return new SecT113FieldElement(z);
    }

    public int getRepresentation()
    {
        return ECFieldElement.F2m.TPB;
    }

    public boolean testBitZero()
    {
        // Bit zero of the low limb is the coefficient of x^0.
        return (this.limbs[0] & 1L) != 0L;
    }

    public ECFieldElement subtract(ECFieldElement b)
    {
        return add(b);
    }

    public BigInteger toBigInteger()
    {
        return Nat128.toBigInteger64(this.limbs);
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
        return 0;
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
        return Nat128.eq64(this.limbs, o.limbs);
    }

    public int hashCode()
    {
        // Hashes both limbs, indices 0 and 1, and XORs the result with a fixed constant.
        return 113009 ^ Arrays.hashCode(this.limbs, 0, 2);
    }
}
