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
    public final GLVEndomorphism glvEndomorphism;

    public GlvMultiplier(ECCurve curve, GLVEndomorphism glvEndomorphism) {
        if (curve == null || curve.getOrder() == null) {
            throw new IllegalArgumentException("Need curve with known group order");
        }
        this.curve = curve;
        this.glvEndomorphism = glvEndomorphism;
    }

    // Splits the scalar into two parts via the endomorphism and sums both multiplications
    @Override
    public ECPoint multiplyPositive(ECPoint point, BigInteger k) {
        // Points from another curve are rejected.
        if (!this.curve.equals(point.getCurve())) {
            throw new IllegalStateException();
        }
        BigInteger order = point.getCurve().getOrder();
        // Reducing mod the order first lets negative and oversized scalars be decomposed.
        BigInteger[] ab = this.glvEndomorphism.decomposeScalar(k.mod(order));
        BigInteger a = ab[0];
        BigInteger b = ab[1];
        ECPointMap pointMap = this.glvEndomorphism.getPointMap();
        // BC's routine that applies an efficient map itself is package-private, so both branches
        // compute the image of point once and pass it in.
        if (this.glvEndomorphism.hasEfficientPointMap()) {
            return ECAlgorithms.sumOfTwoMultiplies(point, a, pointMap.map(point), b);
        }
        return ECAlgorithms.sumOfTwoMultiplies(point, a, pointMap.map(point), b);
    }
}
