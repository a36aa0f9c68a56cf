/*
 * Builds a short Weierstrass curve over a 160-bit prime field and fixes a, b, order and cofactor
 * in the constructor. Points and field elements are created with BouncyCastle's SecP160R2 point
 * and element classes. Only the Jacobian coordinate system is supported, and a single infinity
 * point is shared by the whole curve.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP160R2FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP160R2Point;
import org.bouncycastle.util.encoders.Hex;
import java.math.BigInteger;

/**
 * EC Curve over a 160-bit prime field.
 */
public class PrimeFieldCurve extends ECCurve.AbstractFp
{
  /**
   * modulus p
   */
  public static final BigInteger PRIME = new BigInteger(1,
      Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC73"));

  /**
   * Equals ECCurve's Jacobian coordinate constant, the only system supportsCoordinateSystem
   * accepts.
   */
  public static final int COORDINATE_SYSTEM = 2;

  public SecP160R2Point infinityPoint;

  /**
   * Creates a new instance of the curve.
   */
  public PrimeFieldCurve() {
    super(PRIME);
    // Created right after super(PRIME), before a and b are assigned, and returned by every
    // getInfinity call.
    infinityPoint = new SecP160R2Point(this, null, null);
    a = fromBigInteger(new BigInteger(1,
        Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC70")));
    b = fromBigInteger(new BigInteger(1,
        Hex.decode("B4E134D3FB59EB8BAB57274904664D5AF50388BA")));
    order = new BigInteger(1,
        Hex.decode("0100000000000000000000351EE786A818F3A1A16B"));
    // A cofactor of 1 means the order given above is the full group order.
    cofactor = BigInteger.valueOf(1L);
    coord = COORDINATE_SYSTEM;
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y,
      boolean withCompression)
  {
    return new SecP160R2Point(this, x, y, withCompression);
  }

  @Override
  public ECCurve cloneCurve()
  {
    // Each clone is a new curve built from the same fixed constants.
    return new PrimeFieldCurve();
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs,
      boolean withCompression)
  {
    // SecP160R2Point's constructor with zs is package-private, so the Jacobian point is made
    // affine (x/z^2, y/z^3) first.
    ECFieldElement zInv = zs[0].invert(), zInv2 = zInv.square();
    return new SecP160R2Point(this, x.multiply(zInv2), y.multiply(zInv2.multiply(zInv)), withCompression);
  }

  @Override
  public ECFieldElement fromBigInteger(BigInteger x)
  {
    // Every field element of this curve is a SecP160R2FieldElement, which the point class expects.
    return new SecP160R2FieldElement(x);
  }

  @Override
  public int getFieldSize()
  {
    // Returns 160, the bit length of PRIME.
    return PRIME.bitLength();
  }

  @Override
  public ECPoint getInfinity()
  {
    return infinityPoint;
  }

  @Override
  public boolean supportsCoordinateSystem(int coord)
  {
    return (coord == COORDINATE_SYSTEM);
  }

  public BigInteger getPrime()
  {
    return PRIME;
  }

}
