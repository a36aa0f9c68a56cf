package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Field;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat128;
import org.bouncycastle.util.Arrays;

/**
 * An element of the secp128r1 field (q = 2^128 - 2^97 - 1) as int words over BC's SecP128R1Field
 * arithmetic; each operation returns a new element.
 */
public class Field128Element extends ECFieldElement.AbstractFp {
    public static final BigInteger Q = SecP128R1Curve.q;
    private static final int[] P = Nat128.fromBigInteger(Q);
    public final int[] x;

    public Field128Element(int[] x) {
        this.x = x;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat128.toBigInteger(x);
    }

    @Override
    public String getFieldName() {
        return "SecP128R1Field";
    }

    @Override
    public int getFieldSize() {
        return Q.bitLength();
    }

    @Override
    public boolean isZero() {
        return Nat128.isZero(x);
    }

    @Override
    public boolean isOne() {
        return Nat128.isOne(x);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat128.create();
        SecP128R1Field.add(x, ((Field128Element) b).x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat128.create();
        SecP128R1Field.addOne(x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat128.create();
        SecP128R1Field.subtract(x, ((Field128Element) b).x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat128.create();
        SecP128R1Field.multiply(x, ((Field128Element) b).x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat128.create();
        SecP128R1Field.negate(x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat128.create();
        SecP128R1Field.square(x, z);
        return new Field128Element(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat128.create();
        Mod.invert(P, x, z);
        return new Field128Element(z);
    }

    /**
     * q is 3 mod 4, so a root is the (q + 1) / 4 power; null when there is none.
     */
    @Override
    public ECFieldElement sqrt() {
        BigInteger root = toBigInteger().modPow(Q.shiftRight(2).add(BigInteger.ONE), Q);
        return root.multiply(root).mod(Q).equals(toBigInteger()) ? new Field128Element(SecP128R1Field.fromBigInteger(root)) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Field128Element && Nat128.eq(x, ((Field128Element) other).x);
    }

    @Override
    public int hashCode() {
        return Q.hashCode() ^ Arrays.hashCode(x, 0, x.length);
    }
}
