/*
 * Implements a GLV endomorphism for a given curve. The point map scales x by the curve element
 * built from beta, and decomposeScalar splits a scalar k into two parts using the basis vectors
 * and rounding constants held in GLVTypeBParameters.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPointMap;
import org.bouncycastle.math.ec.ScaleXPointMap;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;
import org.bouncycastle.math.ec.endo.GLVTypeBParameters;
import java.math.BigInteger;

public class ScalarSplitter
    implements GLVEndomorphism
{
    public final ECCurve curve;
    public final GLVTypeBParameters parameters;
    public final ECPointMap pointMap;

    public ScalarSplitter(ECCurve curve, GLVTypeBParameters parameters)
    {
        this.curve = curve;
        this.parameters = parameters;
        this.pointMap = new ScaleXPointMap(curve.fromBigInteger(parameters.getBeta()));
    }

    @Override
    public ECPointMap getPointMap()
    {
        return pointMap;
    }

    @Override
    public boolean hasEfficientPointMap()
    {
        return true;
    }

    @Override
    public BigInteger[] decomposeScalar(BigInteger k)
    {
        // b1 and b2 are rounded k·g1/2^bits and k·g2/2^bits; k1 subtracts their combination of the
        // basis vectors' A components from k, and k2 is the negated combination of the B
        // components.
        int bits = parameters.getBits();
        BigInteger b1 = divideAndRound(k, parameters.getG1(), bits);
        BigInteger b2 = divideAndRound(k, parameters.getG2(), bits);

        GLVTypeBParameters p = parameters;
        BigInteger k1 = k.subtract(b1.multiply(p.getV1A()).add(b2.multiply(p.getV2A())));
        BigInteger k2 = b1.multiply(p.getV1B()).add(b2.multiply(p.getV2B())).negate();

        return new BigInteger[]{ k1, k2 };
    }

    // Computes k * g / 2^bits, rounded to the nearest integer
    public BigInteger divideAndRound(BigInteger k, BigInteger g, int bits)
    {
        // The sign of g is handled apart from the product: the multiply uses |g| and the result is
        // negated at the end, so rounding works on the magnitude.
        boolean negative = (g.signum() < 0);
        BigInteger d = k.multiply(g.abs());
        // Bit bits-1 is the half bit of the fraction that the shift discards, so testing it rounds
        // half up: with bits 2 and d 7, bit 1 is set, 7 >> 2 is 1, and the result is 2.
        boolean remainder = d.testBit(bits - 1);
        d = d.shiftRight(bits);
        d = remainder ? d.add(ECConstants.ONE) : d;
        return negative ? d.negate() : d;
    }
}
