package cn.tortavan.unzip.rar;

import java.math.BigInteger;

public class WindowedMultiplier extends o00O0O0O
{
    @Override
    public fq0 OooO0O0(fq0 point, BigInteger k)
    {
        int[] oneWindowsBits = nd6.OooO00o(k);

        fq0 P = point;
        fq0 negP = P.OooOooO();
        fq0 negNegP = negP.OooOoo();
        // Q starts from the OooOo0o value of the point's OooO().
        fq0 Q = P.OooO().OooOo0o();

        // Entries are read from last to first. The signed high 16 bits pick negNegP or negP, and
        // the low 16 bits go to Oooo0o0.
        for (int i = oneWindowsBits.length; --i >= 0;)
        {
            int inner = oneWindowsBits[i];

            int index = inner >> 16;
            fq0 W = (index < 0) ? negNegP : negP;
            Q = Q.Oooo0oO(W).Oooo0o0(inner & 0xFFFF);
        }

        return Q;
    }
}
