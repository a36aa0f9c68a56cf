/*
 * Implements point addition, doubling, negation and tripling for a prime-field curve in Jacobian
 * coordinates (X, Y, Z), using BouncyCastle's SecP128R1Field arithmetic on the int word arrays of
 * Field128Element. add and twice reuse a few temporary arrays for several intermediate values, so
 * the order of their steps decides what each array holds. Both return new points with one Z
 * coordinate, and twicePlus and threeTimes are built from them.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat128;

/**
 * Curve point in Jacobian coordinates whose field elements are stored as int word arrays.
 */
public class ProjectivePoint extends ECPoint.AbstractFp
{
    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, boolean withCompression)
    {
        super(curve, x, y);
        // Infinity has both coordinates null. A point with only one of them null throws.
        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }
        this.withCompression = withCompression;
    }

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        this(curve, x, y, false);
    }

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, boolean withCompression)
    {
        super(curve, x, y, zs);
        this.withCompression = withCompression;
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity()) return b;
        if (b.isInfinity()) return this;
        // This identity check skips the general formula, which would also reach twice through H =
        // 0 and R = 0.
        if (this == b) return twice();

        ECCurve curve = getCurve();

        Field128Element X1 = Field128Element.of(x);
        Field128Element Y1 = Field128Element.of(y);
        Field128Element X2 = Field128Element.of(b.getRawXCoord());
        Field128Element Y2 = Field128Element.of(b.getRawYCoord());

        Field128Element Z1 = Field128Element.of(zs[0]);
        Field128Element Z2 = Field128Element.of(b.getZCoord(0));

        // tt1 is double width so that the unreduced product S2·(−H³) and the later R·(V − X3) term
        // can be summed before a single reduction.
        int[] tt1 = Nat128.createExt();
        int[] t2 = Nat128.create();
        int[] t3 = Nat128.create();
        int[] t4 = Nat128.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U1, S1;
        // With Z1 = 1 the second point's coordinates need no scaling. Otherwise U1 = X2·Z1² and S1
        // = Y2·Z1³, where Z1² is built in t3 and then multiplied by Z1 again.
        if (Z1IsOne)
        {
            U1 = X2.x;
            S1 = Y2.x;
        } else
        {
            S1 = t3;
            SecP128R1Field.square(Z1.x, S1);

            U1 = t2;
            SecP128R1Field.multiply(S1, X2.x, U1);

            SecP128R1Field.multiply(S1, Z1.x, S1);
            SecP128R1Field.multiply(S1, Y2.x, S1);
        }

        // Mirrors the step above: U2 = X1·Z2² in the low words of tt1, and S2 = Y1·Z2³ in t4.
        boolean Z2IsOne = Z2.isOne();
        int[] U2, S2;
        if (Z2IsOne)
        {
            U2 = X1.x;
            S2 = Y1.x;
        } else
        {
            S2 = t4;
            SecP128R1Field.square(Z2.x, S2);

            U2 = tt1;
            SecP128R1Field.multiply(S2, X1.x, U2);

            SecP128R1Field.multiply(S2, Z2.x, S2);
            SecP128R1Field.multiply(S2, Y1.x, S2);
        }

        int[] H = Nat128.create();
        SecP128R1Field.subtract(U2, U1, H);

        // R reuses t2, which held U1. This is only valid because the line above has already
        // consumed U1.
        int[] R = t2;
        SecP128R1Field.subtract(S2, S1, R);

        // Equal x coordinates: either the same point or its negation
        if (Nat128.isZero(H))
        {
            // R = 0 means the two points are the same, so the result is a doubling. Otherwise they
            // are negations of each other and sum to infinity.
            return Nat128.isZero(R)
                ? twice()
                : curve.getInfinity();
        }

        // t3 held S1, which was consumed when R was computed.
        int[] HSquared = t3;
        SecP128R1Field.square(H, HSquared);

        int[] G = Nat128.create();
        SecP128R1Field.multiply(HSquared, H, G);

        // HSquared now holds V = H^2 * U2
        SecP128R1Field.multiply(HSquared, U2, HSquared);

        // G becomes −H³, so the next product yields −S2·H³ in tt1. That product overwrites U2's
        // words in tt1, which is why V has to be formed just before it.
        SecP128R1Field.negate(G, G);

        Nat128.mul(S2, G, tt1);

        // G becomes 2V − H³. addBothTo returns the carry word and reduce32 folds it back into the
        // field.
        SecP128R1Field.reduce32(Nat128.addBothTo(HSquared, HSquared, G), G);

        // t4 may hold S2, which was already read when tt1 was computed.
        Field128Element X3 = new Field128Element(t4);
        SecP128R1Field.square(R, X3.x);
        SecP128R1Field.subtract(X3.x, G, X3.x);

        Field128Element Y3 = new Field128Element(G);
        SecP128R1Field.subtract(HSquared, X3.x, Y3.x);
        SecP128R1Field.multiplyAddToExt(Y3.x, R, tt1);
        SecP128R1Field.reduce(tt1, Y3.x);

        // Z3 = H·Z1·Z2, with each factor skipped when it is 1. It is computed in place in H's
        // array.
        Field128Element Z3 = new Field128Element(H);
        if (!Z1IsOne)
        {
            SecP128R1Field.multiply(Z3.x, Z1.x, Z3.x);
        }
        if (!Z2IsOne)
        {
            SecP128R1Field.multiply(Z3.x, Z2.x, Z3.x);
        }

        ECFieldElement[] zs = new ECFieldElement[] { Z3 };

        return new ProjectivePoint(curve, X3, Y3, zs, withCompression);
    }

    @Override
    public ECPoint detach() {
        // The result has no curve and only affine coordinates, with no Z.
        return new ProjectivePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }
        // X and Z are kept, and only Y changes sign.
        return new ProjectivePoint(curve, x, y.negate(), zs, withCompression);
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        // The order matters: P + P goes to threeTimes before the infinity tests. A zero y doubles to
        // infinity, so 2P + b is b.
        if (this == b) return threeTimes();
        if (isInfinity()) return b;
        if (b.isInfinity()) return twice();
        if (y.isZero()) return b;

        return twice().add(b);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();
        Field128Element Y1 = Field128Element.of(y);
        // A zero Y means the tangent is vertical, so the doubled point is infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        Field128Element X1 = Field128Element.of(x);
        Field128Element Z1 = Field128Element.of(zs[0]);

        int[] t1 = Nat128.create();
        int[] t2 = Nat128.create();

        int[] Y1Squared = Nat128.create();
        SecP128R1Field.square(Y1.x, Y1Squared);

        int[] T = Nat128.create();
        SecP128R1Field.square(Y1Squared, T);

        boolean Z1IsOne = Z1.isOne();
        int[] Z1Squared = Z1.x;
        if (!Z1IsOne) {
            Z1Squared = t2;
            SecP128R1Field.square(Z1.x, Z1Squared);
        }

        // This step and the next give M = 3·(X − Z²)·(X + Z²), the doubling shortcut for a curve
        // with a = −3. t1 is reused later once this product is done.
        SecP128R1Field.subtract(X1.x, Z1Squared, t1);

        int[] M = t2;
        SecP128R1Field.add(X1.x, Z1Squared, M);
        SecP128R1Field.multiply(M, t1, M);
        // addBothTo adds M to itself twice, which triples it.
        SecP128R1Field.reduce32(Nat128.addBothTo(M, M, M), M);

        int[] S = Y1Squared;
        SecP128R1Field.multiply(Y1Squared, X1.x, S);
        // S = 4·X·Y², shifted left by two bits in place. The next line writes 8·Y⁴ into t1.
        SecP128R1Field.reduce32(Nat.shiftUpBits(4, S, 2, 0), S);
        SecP128R1Field.reduce32(Nat.shiftUpBits(4, T, 3, 0, t1), t1);

        Field128Element X3 = new Field128Element(T);
        // X3 = M² − 2S is built in T's array, since Y⁴ is now held in t1 as 8Y⁴.
        SecP128R1Field.square(M, X3.x);

        int[] x3 = X3.x;
        SecP128R1Field.subtract(x3, S, x3);
        SecP128R1Field.subtract(x3, S, x3);

        Field128Element Y3 = new Field128Element(S);
        // Y3 = M·(S − X3) − 8Y⁴ is built in S's array.
        SecP128R1Field.subtract(S, X3.x, Y3.x);

        int[] y3 = Y3.x;
        SecP128R1Field.multiply(y3, M, y3);
        SecP128R1Field.subtract(y3, t1, y3);

        // Z3 = 2·Y·Z reuses M's array. This is only valid because M's last use is the line above.
        Field128Element Z3 = new Field128Element(M);
        SecP128R1Field.twice(Y1.x, Z3.x);
        if (!Z1IsOne) {
            int[] z3 = Z3.x;
            SecP128R1Field.multiply(z3, Z1.x, z3);
        }

        return new ProjectivePoint(curve, X3, Y3, new ECFieldElement[] { Z3 }, withCompression);
    }

    @Override
    public ECPoint threeTimes() {
        // When Y is zero, 2P is infinity, so 3P is P itself.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return twice().add(this);
    }
}
