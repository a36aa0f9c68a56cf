/*
 * Defines a binary-field elliptic curve of degree 163 with reduction terms 3, 6 and 7 on
 * BouncyCastle's ECCurve.AbstractF2m. Its field elements are built as SecT163FieldElement and its
 * points as SecT163R1Point. The constructor fixes the coefficients a and b, the group order and
 * cofactor 2 from constants. It then selects coordinate system 6, the only one
 * supportsCoordinateSystem accepts.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecT163FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163R1Point;
import org.bouncycastle.util.encoders.Hex;
import java.math.BigInteger;

public class Sect163Curve extends ECCurve.AbstractF2m
{
    /**
     * Equals ECCurve.COORD_LAMBDA_PROJECTIVE in BouncyCastle.
     */
    public static final int DEFAULT_COORDS = 6;
    public SecT163R1Point infinity;

    public Sect163Curve()
    {
        // Degree 163 and the terms 3, 6, 7 go to the base curve in this order; the getters below
        // return them in the same order as A, B and C.
        super(163, 3, 6, 7);
        // Made with null coordinates before a and b are set; getInfinity returns this one instance
        // every time.
        infinity = new SecT163R1Point(this, null, null);

        // Signum 1 reads the decoded bytes as an unsigned magnitude. fromBigInteger is this
        // class's override, so a and b become SecT163FieldElement values.
        a = fromBigInteger(new BigInteger(1, Hex.decode("07B6882CAAEFA84F9554FF8428BD88E246D2782AE2")));
        b = fromBigInteger(new BigInteger(1, Hex.decode("0713612DCDDCB40AAB946BDA29CA91F73AF958AFD9")));
        order = new BigInteger(1, Hex.decode("03FFFFFFFFFFFFFFFFFFFF48AAB689C29CA710279B"));
        cofactor = BigInteger.valueOf(2);

        // coord takes the coordinate system, 6 (DEFAULT_COORDS).
        coord = Sect163Curve.DEFAULT_COORDS;
    }

    @Override
    public ECCurve cloneCurve()
    {
        // A new instance rebuilds every constant, so the clone also returns to coordinate system
        // 6, whatever coord the original held.
        return new Sect163Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinate)
    {
        switch (coordinate)
        {
        case DEFAULT_COORDS:
            return true;
        default:
            return false;
        }
    }

    @Override
    public int getFieldSize()
    {
        return 163;
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }

    public boolean isPrimeField()
    {
        return false;
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new SecT163FieldElement(x);
    }

    public int getFieldDegree()
    {
        return 163;
    }

    public int getTermA()
    {
        return 3;
    }

    public int getTermB()
    {
        return 6;
    }

    public int getTermC()
    {
        return 7;
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withCompression)
    {
        return new SecT163R1Point(this, x, y, withCompression);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs,
        boolean withCompression)
    {
        // SecT163R1Point's constructor with zs is package-private, so the point is made affine
        // (x/z, lambda/z) first.
        return new SecT163R1Point(this, x.divide(zs[0]), y.divide(zs[0]), withCompression);
    }
}
