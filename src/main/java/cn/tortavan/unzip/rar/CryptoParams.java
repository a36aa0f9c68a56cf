package cn.tortavan.unzip.rar;

import org.bouncycastle.pqc.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.math.linearalgebra.GoppaCode;
import org.bouncycastle.pqc.math.linearalgebra.Permutation;
import org.bouncycastle.pqc.math.linearalgebra.PolynomialGF2mSmallM;
import org.bouncycastle.pqc.math.linearalgebra.PolynomialRingGF2m;

/**
 * McEliece CCA2 private key: field, Goppa polynomial and permutation, with the matrices h and qInv
 * derived from them once at construction.
 */
public class CryptoParams
    extends McElieceCCA2KeyParameters {

    public int                       n;
    public int                       k;
    public GF2mField        field;
    public PolynomialGF2mSmallM                     goppaPoly;
    public Permutation               p;
    public GF2Matrix               h;

    public PolynomialGF2mSmallM[] qInv;

    public CryptoParams(
            int         n,
            int         k,
            GF2mField   field,
            PolynomialGF2mSmallM                 goppaPoly,
            Permutation   p,
            String digest) {
        super(true, digest);
        this.n = n;
        this.k = k;
        this.field = field;
        this.goppaPoly = goppaPoly;
        this.p = p;
        // Both derived values depend only on field and goppaPoly. Those fields are public, so
        // reassigning them later leaves these values stale.
        this.h = GoppaCode.createCanonicalCheckMatrix(field, goppaPoly);
        this.qInv = new PolynomialRingGF2m(field,
                goppaPoly).getSquareRootMatrix();

    }


    /**
     * Returns the stored array itself; changes by the caller are seen by this object.
     */
    public PolynomialGF2mSmallM[] getQInv() {
        return qInv;
    }


    public GF2mField getField() {
        return field;
    }


    public PolynomialGF2mSmallM getGoppaPoly() {
        return goppaPoly;
    }


    public int getK()   {
        return k;
    }
    public GF2Matrix getH() {
        return h;
    }

    public int getN() {
        return n;
    }

    public Permutation getP() {
        return p;
    }

    public int getT() {
        return goppaPoly.getDegree();
    }

}
