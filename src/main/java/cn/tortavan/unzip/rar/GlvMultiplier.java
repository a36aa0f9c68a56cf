package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.AbstractECMultiplier;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECPointMap;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;
import java.math.BigInteger;

/**
 * Scalar multiplication through a GLV endomorphism; the curve's group order is required to reduce
 * scalars.
 */
public class GlvMultiplier extends AbstractECMultiplier {
    public final ECCurve curve;
    public final GLVEndomorphism params;

    public GlvMultiplier(ECCurve curve, GLVEndomorphism params) {
        if (curve == null || curve.getOrder() == null) {
            throw new IllegalArgumentException("Need curve with known group order");
        }
        this.curve = curve;
        this.params = params;
    }

    // Splits the scalar into two parts via the endomorphism and sums both multiplications
    @Override
    public ECPoint multiplyPositive(ECPoint point, BigInteger bigInteger) {
        // Points from another curve are rejected.
        if (!this.curve.equals(point.getCurve())) {
            throw new IllegalStateException();
        }
        BigInteger order = point.getCurve().getOrder();
        // Reducing mod the order first lets negative and oversized scalars be decomposed.
        BigInteger[] bigIntegerArr = this.params.decomposeScalar(bigInteger.mod(order));
        BigInteger bigInteger2 = bigIntegerArr[0];
        BigInteger bigInteger3 = bigIntegerArr[1];
        ECPointMap pointMap = this.params.getPointMap();
        // BC's routine that applies an efficient map itself is package-private, so both branches
        // compute the image of point once and pass it in.
        if (this.params.hasEfficientPointMap()) {
            return ECAlgorithms.sumOfTwoMultiplies(point, bigInteger2, pointMap.map(point), bigInteger3);
        }
        return ECAlgorithms.sumOfTwoMultiplies(point, bigInteger2, pointMap.map(point), bigInteger3);
    }
}
