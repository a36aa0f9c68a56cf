package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.AbstractECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WNafUtil;
import java.math.BigInteger;

public class WindowedMultiplier extends AbstractECMultiplier
{
    @Override
    public ECPoint multiplyPositive(ECPoint point, BigInteger k)
    {
        int[] oneWindowsBits = WNafUtil.generateCompactNaf(k);

        ECPoint P = point;
        ECPoint negP = P.normalize();
        ECPoint negNegP = negP.negate();
        // Q starts from the getInfinity value of the point's getCurve().
        ECPoint Q = P.getCurve().getInfinity();

        // Entries are read from last to first. The signed high 16 bits pick negNegP or negP, and
        // the low 16 bits go to timesPow2.
        for (int i = oneWindowsBits.length; --i >= 0;)
        {
            int inner = oneWindowsBits[i];

            int index = inner >> 16;
            ECPoint W = (index < 0) ? negNegP : negP;
            Q = Q.twicePlus(W).timesPow2(inner & 0xFFFF);
        }

        return Q;
    }
}
