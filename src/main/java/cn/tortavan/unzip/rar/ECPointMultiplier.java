package cn.tortavan.unzip.rar;

import java.math.BigInteger;

public class ECPointMultiplier extends PointMultiplierBase
{
    /**
     * Delegates scalar multiplication of the point to ECMath.
     */
    @Override
    public ECPoint multiply(ECPoint point, BigInteger data) {
        return ECMath.multiplyPoint(point, data);
    }
}
