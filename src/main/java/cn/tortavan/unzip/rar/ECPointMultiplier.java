/*
 * Provides a Bouncy Castle point multiplier that hands every positive scalar multiplication to the
 * library's reference algorithm.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.AbstractECMultiplier;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import java.math.BigInteger;

public class ECPointMultiplier extends AbstractECMultiplier
{
    /**
     * Delegates scalar multiplication of the point to ECAlgorithms.
     */
    @Override
    public ECPoint multiplyPositive(ECPoint point, BigInteger data) {
        // The inherited multiply deals with zero and negative scalars itself, so only the absolute
        // value arrives here.
        return ECAlgorithms.referenceMultiply(point, data);
    }
}
