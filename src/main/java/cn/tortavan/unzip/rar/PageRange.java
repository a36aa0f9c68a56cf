package cn.tortavan.unzip.rar;

import org.bouncycastle.pqc.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.GF2Matrix;

public class PageRange extends McElieceCCA2KeyParameters {

    public int startIndex;
    public int endIndex;
    public GF2Matrix box;

    public PageRange(int startIndex, int endIndex, GF2Matrix pageBox, String time) {
        super(false, time);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // A new GF2Matrix is built from the argument instead of keeping the caller's instance.
        this.box = new GF2Matrix(pageBox);
    }

    public GF2Matrix getBox() {
        return box;
    }

    public int getBoxSize() {
        return this.box.getNumRows();
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }
}
