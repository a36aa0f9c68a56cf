package cn.tortavan.unzip.rar;

import org.bouncycastle.pqc.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.math.linearalgebra.GoppaCode;
import org.bouncycastle.pqc.math.linearalgebra.Permutation;
import org.bouncycastle.pqc.math.linearalgebra.PolynomialGF2mSmallM;
import org.bouncycastle.pqc.math.linearalgebra.PolynomialRingGF2m;

/**
 * Bundles domain, base point and hash settings with values derived from them once at construction.
 */
public class CryptoParams
    extends McElieceCCA2KeyParameters {

    public int                       bitSize;
    public int                       strength;
    public GF2mField        domain;
    public PolynomialGF2mSmallM                     basePoint;
    public Permutation               hashParams;
    public GF2Matrix               derivedParams;

    public PolynomialGF2mSmallM[] components;

    public CryptoParams(
            int         bitSize,
            int         strength,
            GF2mField   domain,
            PolynomialGF2mSmallM                 basePoint,
            Permutation   hashParams,
            String exampleData) {
        super(true, exampleData);
        this.bitSize = bitSize;
        this.strength = strength;
        this.domain = domain;
        this.basePoint = basePoint;
        this.hashParams = hashParams;
        // Both derived values depend only on domain and basePoint. Those fields are public, so
        // reassigning them later leaves these values stale.
        this.derivedParams = GoppaCode.createCanonicalCheckMatrix(domain, basePoint);
        this.components = new PolynomialRingGF2m(domain,
                basePoint).getSquareRootMatrix();

    }


    /**
     * Returns the stored array itself; changes by the caller are seen by this object.
     */
    public PolynomialGF2mSmallM[] getComponents() {
        return components;
    }


    public GF2mField getDomain() {
        return domain;
    }


    public PolynomialGF2mSmallM getBasePoint() {
        return basePoint;
    }


    public int getStrength()   {
        return strength;
    }
    public GF2Matrix getDerivedParams() {
        return derivedParams;
    }

    public int getBitSize() {
        return bitSize;
    }

    public Permutation getHashParams() {
        return hashParams;
    }

    public int getFieldSize() {
        return basePoint.getDegree();
    }

}
