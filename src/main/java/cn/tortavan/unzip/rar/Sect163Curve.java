package cn.tortavan.unzip.rar;

import java.math.BigInteger;

public class Sect163Curve extends po0.OooO00o
{
    public static final int COFACTOR = 6;
    public p45 infinity;

    public Sect163Curve()
    {
        // Degree 163 and the terms 3, 6, 7 go to the base curve in this order; the getters below
        // return 6, 3 and 7 as A, B and C.
        super(163, 3, 6, 7);
        // Built before the coefficients are set, with null coordinates for the point at infinity.
        infinity = new p45(this, null, null);

        OooO0O0_4 = OooOOO(new BigInteger(1, vx1.OooO0O0("07B6882CAAEFA84F9554FF8428BD88E246D2782AE2")));
        OooO0OO = OooOOO(new BigInteger(1, vx1.OooO0O0("0713612DCDDCB40AAB946BDA29CA91F73AF958AFD9")));
        OooO0Oo = new BigInteger(1, vx1.OooO0O0("03FFFFFFFFFFFFFFFFFFFF48AAB689C29CA710279B"));
        OooO0o0 = BigInteger.valueOf(2);

        // OooO0o takes the cofactor, 6.
        OooO0o = Sect163Curve.COFACTOR;
    }

    @Override
    public po0 OooO0Oo()
    {
        // Each call returns a new curve, not this one.
        return new Sect163Curve();
    }

    @Override
    public boolean Oooo000(int coordinate)
    {
        // Only coordinate system 6 is accepted; any other id gives false.
        switch (coordinate)
        {
        case COFACTOR:
            return true;
        default:
            return false;
        }
    }

    @Override
    public int OooOo0O()
    {
        return 163;
    }

    @Override
    public fq0 OooOo0o()
    {
        return infinity;
    }

    public boolean isPrimeField()
    {
        // The field is binary of degree 163, so it is not a prime field.
        return false;
    }

    @Override
    public boolean Oooo0o0()
    {
        return false;
    }

    @Override
    public cp0 OooOOO(BigInteger x)
    {
        return new l45(x);
    }

    public int getFieldDegree()
    {
        return 163;
    }

    public int getTermA()
    {
        return 6;
    }

    public int getTermB()
    {
        return 3;
    }

    public int getTermC()
    {
        return 7;
    }

    @Override
    public fq0 OooO(cp0 x, cp0 y, boolean withCompression)
    {
        return new p45(this, x, y, withCompression);
    }

    @Override
    public fq0 OooOO0(cp0 x, cp0 y, cp0[] zs,
        boolean withCompression)
    {
        return new p45(this, x, y, zs, withCompression);
    }
}
