/*
 * Holds a McEliece CCA2 public key: the code length n, the error-correcting capacity t and the
 * generator matrix G, with the dimension k read from G's row count.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.pqc.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.GF2Matrix;

public class McElieceCCA2PublicKeyParameters extends McElieceCCA2KeyParameters {

    public int n;
    public int t;
    public GF2Matrix matrixG;

    public McElieceCCA2PublicKeyParameters(int n, int t, GF2Matrix matrix, String digest) {
        // False marks these as public-key parameters; digest names the hash that the CCA2 scheme
        // uses.
        super(false, digest);
        this.n = n;
        this.t = t;
        // A new GF2Matrix is built from the argument instead of keeping the caller's instance.
        this.matrixG = new GF2Matrix(matrix);
    }

    public GF2Matrix getG() {
        return matrixG;
    }

    public int getK() {
        return this.matrixG.getNumRows();
    }

    public int getT() {
        return t;
    }

    public int getN() {
        return n;
    }
}
