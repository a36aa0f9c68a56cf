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
        int[] naf = WNafUtil.generateCompactNaf(k);

        ECPoint P = point;
        ECPoint addP = P.normalize();
        ECPoint subP = addP.negate();
        // Q starts from the getInfinity value of the point's getCurve().
        ECPoint Q = P.getCurve().getInfinity();

        // Entries are read from last to first. The signed high 16 bits pick subP or addP, and
        // the low 16 bits go to timesPow2.
        for (int i = naf.length; --i >= 0;)
        {
            int ni = naf[i];

            int digit = ni >> 16;
            ECPoint W = (digit < 0) ? subP : addP;
            Q = Q.twicePlus(W).timesPow2(ni & 0xFFFF);
        }

        return Q;
    }
}
