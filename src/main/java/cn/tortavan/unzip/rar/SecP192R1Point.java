/*
 * Group arithmetic for points on the curve served by SecP192R1Field, with each coordinate held as
 * six 32-bit limbs. add puts both points on a common scale, handles equal and opposite points,
 * then computes the sum. twice uses the tangent formulas, and threeTimes and twicePlus combine the
 * two. Results are new points that keep the curve and compression flag, built from scratch arrays
 * handed over as field elements. For example, two inputs with z equal to one use their x and y
 * limbs directly.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat192;

/**
 * Point stored in Jacobian coordinates (x, y, zs[0]) over the field handled by SecP192R1Field. A z
 * equal to one lets add and twice skip the scaling work.
 */
public class SecP192R1Point
    extends ECPoint.AbstractFp
{
    /**
     * Uncompressed by default. Both coordinates null make the point at infinity.
     */
    public SecP192R1Point(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        this(curve, x, y, false);
    }

    public SecP192R1Point(ECCurve curve, ECFieldElement x, ECFieldElement y,
        boolean withCompression)
    {
        super(curve, x, y);

        // The coordinates must be both null or both set, never one of each.
        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.withCompression = withCompression;
    }

    /**
     * Takes the z coordinates as given, with no null check.
     */
    public SecP192R1Point(ECCurve curve, ECFieldElement x, ECFieldElement y,
        ECFieldElement[] zs, boolean withCompression)
    {
        // Used for the results of add, twice and negate, whose z is already computed.
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        // Adding to infinity returns the other operand itself, not a copy.
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Only the same object goes to twice here. An equal but separate b is caught later, when A
        // and R are both zero.
        if (this == b) {
            return twice();
        }

        ECCurve curve = getCurve();
        // b's raw coordinates are taken together with its z, not normalized, so both z values
        // enter the formulas below.
        Fp192FieldElement X1 = Fp192FieldElement.of(this.x);
        Fp192FieldElement Y1 = Fp192FieldElement.of(this.y);
        Fp192FieldElement X2 = Fp192FieldElement.of(b.getRawXCoord());
        Fp192FieldElement Y2 = Fp192FieldElement.of(b.getRawYCoord());

        Fp192FieldElement Z1 = Fp192FieldElement.of(this.zs[0]);
        Fp192FieldElement Z2 = Fp192FieldElement.of(b.getZCoord(0));

        // t1 is double width because it later holds an unreduced product.
        int[] t1 = Nat192.createExt();
        int[] t2 = Nat192.create();
        int[] t3 = Nat192.create();
        int[] t4 = Nat192.create();

        // U2 = X2·Z1² and S2 = Y2·Z1³. When Z1 is one, the limbs of b are read directly and are
        // never written.
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne)
        {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        }
        else
        {
            // S2 is built in t3, first as Z1², then multiplied by Z1 and by Y2; U2 goes into t2.
            S2 = t3;
            SecP192R1Field.square(Z1.limbs, S2);
            U2 = t2;
            SecP192R1Field.multiply(S2, X2.limbs, U2);
            SecP192R1Field.multiply(S2, Z1.limbs, S2);
            SecP192R1Field.multiply(S2, Y2.limbs, S2);
        }

        // U1 = X1·Z2² and S1 = Y1·Z2³, which puts both points on the same scale.
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        }
        else
        {
            // S1 goes into t4 and U1 into the double-width t1. U1 is read again for t3 before t1
            // is overwritten.
            S1 = t4;
            SecP192R1Field.square(Z2.limbs, S1);
            U1 = t1;
            SecP192R1Field.multiply(S1, X1.limbs, U1);
            SecP192R1Field.multiply(S1, Z2.limbs, S1);
            SecP192R1Field.multiply(S1, Y1.limbs, S1);
        }

        // A = U1 − U2 and t2 = S1 − S2; t2 serves as the slope numerator R.
        int[] A = Nat192.create();
        SecP192R1Field.subtract(U1, U2, A);
        SecP192R1Field.subtract(S1, S2, t2);

        // Same x: either the same point (double it) or inverse points (infinity)
        if (Nat192.isZero(A)) {
            // Equal U and equal S mean the same point given with different z, so twice handles it.
            // Equal U with different S means b is the negative of this point.
            return Nat192.isZero(t2) ? twice() : curve.getInfinity();
        }
        // t3 = A², B = A³ (then negated), t3 = U1·A², and t1 = S1·(−A³), left unreduced.
        SecP192R1Field.square(A, t3);
        int[] B = Nat192.create();
        SecP192R1Field.multiply(t3, A, B);
        SecP192R1Field.multiply(t3, U1, t3);
        SecP192R1Field.negate(B, B);
        // Nat192.mul writes a 12-word product into t1. U1 may live in t1 and was last read on the
        // line above, so these two lines must keep their order.
        Nat192.mul(S1, B, t1);

        // addBothTo puts the carry out of t3 + t3 + B in its return value, and reduce32 folds that
        // carry back in, so B = 2·U1·A² − A³.
        SecP192R1Field.reduce32(Nat192.addBothTo(t3, t3, B), B);

        // X3 = R² − B takes over t4, which held S1 only when Z2 was not one. S1 was last read in
        // the product above.
        Fp192FieldElement X3 = new Fp192FieldElement(t4);
        SecP192R1Field.square(t2, X3.limbs);
        int[] X3limbs = X3.limbs;
        SecP192R1Field.subtract(X3limbs, B, X3limbs);

        // Y3 = R·(U1·A² − X3) − S1·A³. It takes over the B buffer after its last read and needs
        // only one full reduction.
        Fp192FieldElement Y3 = new Fp192FieldElement(B);
        SecP192R1Field.subtract(t3, X3.limbs, Y3.limbs);
        SecP192R1Field.multiplyAddToExt(Y3.limbs, t2, t1);
        SecP192R1Field.reduce(t1, Y3.limbs);

        // Z3 = A·Z1·Z2, written into the A buffer, which is no longer needed.
        Fp192FieldElement Z3 = new Fp192FieldElement(A);

        // When both z values are one, the result's z is just A, as when two affine points are
        // added.
        if (!Z1IsOne)
        {
            int[] Z3limbs = Z3.limbs;
            SecP192R1Field.multiply(Z3limbs, Z1.limbs, Z3limbs);
        }
        if (!Z2IsOne)
        {
            int[] Z3limbs = Z3.limbs;
            SecP192R1Field.multiply(Z3limbs, Z2.limbs, Z3limbs);
        }

        ECFieldElement[] zs = new ECFieldElement[]{ Z3 };

        // Nothing in this point or in b is written: when a z is one, only its limbs are read.
        return new SecP192R1Point(curve, X3, Y3, zs, this.withCompression);
    }

    @Override
    public ECPoint detach()
    {
        // The copy is affine and has no curve attached.
        return new SecP192R1Point(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint negate()
    {
        // Only y changes sign, and the z array is shared with this point.
        if (isInfinity())
        {
            return this;
        }

        return new SecP192R1Point(this.curve, this.x, this.y.negate(),
            this.zs, this.withCompression);
    }

    @Override
    public ECPoint threeTimes()
    {
        // When y is zero, doubling gives infinity, so 3P = P.
        if (isInfinity() || this.y.isZero())
        {
            return this;
        }

        // 2P is computed first, then P is added through the general path, since 2P is a different
        // object.
        return twice().add(this);
    }

    @Override
    public ECPoint twice()
    {
        // Infinity doubles to itself.
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();
        Fp192FieldElement Y1 = Fp192FieldElement.of(this.y);
        // A point with y = 0 is its own negative, so doubling it gives infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        Fp192FieldElement X1 = Fp192FieldElement.of(this.x);
        Fp192FieldElement Z1 = Fp192FieldElement.of(this.zs[0]);

        // Four scratch arrays that are later handed to the result: t3 becomes X3, t4 becomes Y3
        // and t2 becomes Z3.
        int[] t1 = Nat192.create();
        int[] t2 = Nat192.create();
        int[] t3 = Nat192.create();
        int[] t4 = Nat192.create();

        // t4 = Y1² and t3 = Y1⁴.
        SecP192R1Field.square(Y1.limbs, t4);
        SecP192R1Field.square(t4, t3);

        boolean Z1IsOne = Z1.isOne();
        // When Z1 is one, its limbs serve directly as Z1², and they are only read.
        int[] Z1sq = Z1.limbs;
        if (!Z1IsOne)
        {
            SecP192R1Field.square(Z1.limbs, t2);
            Z1sq = t2;
        }

        // 3·(X1 − Z1²)·(X1 + Z1²) = 3·X1² − 3·Z1⁴. addBothTo(t2, t2, t2) triples t2.
        SecP192R1Field.subtract(X1.limbs, Z1sq, t1);
        // t2 ends up holding M, the tangent term for a curve whose a is −3. It stays in t2 until
        // Z3 reuses that buffer.
        SecP192R1Field.add(X1.limbs, Z1sq, t2);
        SecP192R1Field.multiply(t2, t1, t2);
        SecP192R1Field.reduce32(Nat192.addBothTo(t2, t2, t2), t2);

        // S = 4·X1·Y1², found as Y1²·X1 shifted left by 2 bits across 6 words (192 bits).
        SecP192R1Field.multiply(t4, X1.limbs, t4);
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, t4, 2, 0), t4);

        // t1 = 8·Y1⁴, shifted by 3 bits. The bits shifted out are passed to reduce32.
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, t3, 3, 0, t1), t1);

        // X3 = M² − 2·S, done as two subtractions of S so no doubled copy is needed.
        Fp192FieldElement X3 = new Fp192FieldElement(t3);
        SecP192R1Field.square(t2, X3.limbs);
        int[] X3limbs = X3.limbs;
        SecP192R1Field.subtract(X3limbs, t4, X3limbs);
        int[] X3limbs2 = X3.limbs;
        SecP192R1Field.subtract(X3limbs2, t4, X3limbs2);

        // Y3 = M·(S − X3) − 8·Y1⁴.
        Fp192FieldElement Y3 = new Fp192FieldElement(t4);
        // Y3 reuses t4 in place: S is read and overwritten in the same call, and is not needed
        // after that.
        SecP192R1Field.subtract(t4, X3.limbs, Y3.limbs);
        int[] Y3limbs = Y3.limbs;
        SecP192R1Field.multiply(Y3limbs, t2, Y3limbs);
        int[] Y3limbs2 = Y3.limbs;
        SecP192R1Field.subtract(Y3limbs2, t1, Y3limbs2);

        // Z3 = 2·Y1·Z1.
        Fp192FieldElement Z3 = new Fp192FieldElement(t2);
        // Z3 overwrites t2, so M must be read for the last time in the Y3 steps above.
        SecP192R1Field.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne)
        {
            int[] Z3limbs = Z3.limbs;
            SecP192R1Field.multiply(Z3limbs, Z1.limbs, Z3limbs);
        }

        return new SecP192R1Point(curve, X3, Y3, new ECFieldElement[]{ Z3 }, this.withCompression);
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        // P plus the same object P is 3P.
        if (this == b)
        {
            return threeTimes();
        }
        if (isInfinity())
        {
            // Infinity doubled is infinity, so the result is b.
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        // If y is zero, 2P is infinity and the result is just b.
        if (this.y.isZero())
        {
            return b;
        }

        // General case: 2P as a new point, then b added with the full addition.
        return twice().add(b);
    }
}
