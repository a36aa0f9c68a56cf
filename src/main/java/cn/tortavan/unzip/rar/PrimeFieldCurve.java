package cn.tortavan.unzip.rar;

import java.math.BigInteger;

/**
 * EC Curve over a 160-bit prime field.
 */
public class PrimeFieldCurve extends EllipticCurve.AbstractPrimeCurve
{
  /**
   * modulus p
   */
  public static final BigInteger PRIME = new BigInteger(1,
      HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC73"));

  /**
   * Same value as coord below and the only system supportsCoordinateSystem accepts.
   */
  public static final int COORDINATE_SYSTEM = 2;

  public PrimeFieldPoint infinityPoint;

  /**
   * Creates a new instance of the curve.
   */
  public PrimeFieldCurve() {
    super(PRIME);
    // The point at infinity has null coordinates; this one instance is what getInfinity returns.
    infinityPoint = new PrimeFieldPoint(this, null, null);
    a = fromBigInteger(new BigInteger(1,
        HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC70")));
    b = fromBigInteger(new BigInteger(1,
        HexCodec.decode("B4E134D3FB59EB8BAB57274904664D5AF50388BA")));
    order = new BigInteger(1,
        HexCodec.decode("0100000000000000000000351EE786A818F3A1A16B"));
    cofactor = BigInteger.valueOf(1L);
    // Must stay consistent with supportsCoordinateSystem, which accepts only 2.
    coord = 2;
  }

  @Override
  public ECPoint createRawPoint(InterceptorConfig x, InterceptorConfig y,
      boolean withCompression)
  {
    return new PrimeFieldPoint(this, x, y, withCompression);
  }

  @Override
  public EllipticCurve cloneCurve()
  {
    // Builds a fresh curve with the same fixed constants; no state is carried over from this
    // instance.
    return new PrimeFieldCurve();
  }

  @Override
  public ECPoint createRawPointWithZs(InterceptorConfig x, InterceptorConfig y, InterceptorConfig[] zs,
      boolean withCompression)
  {
    return new PrimeFieldPoint(this, x, y, zs, withCompression);
  }

  @Override
  public InterceptorConfig fromBigInteger(BigInteger x)
  {
    return new PrimeFieldElement(x);
  }

  @Override
  public int getFieldSize()
  {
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
    return (coord == 2);
  }

  public BigInteger getPrime()
  {
    return PRIME;
  }

}
