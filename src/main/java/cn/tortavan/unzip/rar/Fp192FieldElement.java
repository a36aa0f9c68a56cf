package cn.tortavan.unzip.rar;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.util.Arrays;

/**
 * An element of the P-192 field (q = 2^192 - 2^64 - 1) as int words over BC's SecP192R1Field
 * arithmetic; each operation returns a new element.
 */
public class Fp192FieldElement extends ECFieldElement.AbstractFp {
    public static final BigInteger Q = SecP192R1Curve.q;
    private static final int[] P = Nat192.fromBigInteger(Q);
    public final int[] limbs;

    public Fp192FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat192.toBigInteger(limbs);
    }

    @Override
    public String getFieldName() {
        return "SecP192R1Field";
    }

    @Override
    public int getFieldSize() {
        return Q.bitLength();
    }

    @Override
    public boolean isZero() {
        return Nat192.isZero(limbs);
    }

    @Override
    public boolean isOne() {
        return Nat192.isOne(limbs);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.add(limbs, ((Fp192FieldElement) b).limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat192.create();
        SecP192R1Field.addOne(limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.subtract(limbs, ((Fp192FieldElement) b).limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.multiply(limbs, ((Fp192FieldElement) b).limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat192.create();
        SecP192R1Field.negate(limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat192.create();
        SecP192R1Field.square(limbs, z);
        return new Fp192FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat192.create();
        Mod.invert(P, limbs, z);
        return new Fp192FieldElement(z);
    }

    /**
     * q is 3 mod 4, so a root is the (q + 1) / 4 power; null when there is none.
     */
    @Override
    public ECFieldElement sqrt() {
        BigInteger root = toBigInteger().modPow(Q.shiftRight(2).add(BigInteger.ONE), Q);
        return root.multiply(root).mod(Q).equals(toBigInteger()) ? new Fp192FieldElement(SecP192R1Field.fromBigInteger(root)) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Fp192FieldElement && Nat192.eq(limbs, ((Fp192FieldElement) other).limbs);
    }

    @Override
    public int hashCode() {
        return Q.hashCode() ^ Arrays.hashCode(limbs, 0, limbs.length);
    }
}
