package cn.tortavan.unzip.rar;

import java.math.BigInteger;

/**
 * Scalar multiplication through a GLV endomorphism; the curve's group order is required to reduce
 * scalars.
 */
public class GlvMultiplier extends PointMultiplierBase {
    public final ECCurve curve;
    public final GlvEndomorphism params;

    public GlvMultiplier(ECCurve curve, GlvEndomorphism params) {
        if (curve == null || curve.getOrder() == null) {
            throw new IllegalArgumentException("Need curve with known group order");
        }
        this.curve = curve;
        this.params = params;
    }

    // Splits the scalar into two parts via the endomorphism and sums both multiplications
    @Override
    public ECPoint multiplyPoint(ECPoint point, BigInteger bigInteger) {
        // Points from another curve are rejected.
        if (!this.curve.isSameAs(point.getCurve())) {
            throw new IllegalStateException();
        }
        BigInteger order = point.getCurve().getOrder();
        // Reducing mod the order first lets negative and oversized scalars be decomposed.
        BigInteger[] bigIntegerArr = this.params.decomposeScalar(bigInteger.mod(order));
        BigInteger bigInteger2 = bigIntegerArr[0];
        BigInteger bigInteger3 = bigIntegerArr[1];
        RequestInterceptor pointMap = this.params.getPointMap();
        // With an efficient map the combined routine applies it itself; otherwise the image of
        // point is computed once and passed in.
        if (this.params.hasEfficientPointMap()) {
            return ECMath.sumOfTwoMultipliesWithMap(point, bigInteger2, pointMap, bigInteger3);
        }
        return ECMath.sumOfTwoMultiplies(point, bigInteger2, pointMap.map(point), bigInteger3);
    }
}
