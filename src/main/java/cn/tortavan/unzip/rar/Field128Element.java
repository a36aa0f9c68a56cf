/*
 * Subclasses SecP128R1FieldElement so the int array behind an element is reachable through the
 * public field x.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP128R1FieldElement;

/**
 * BC's secp128r1 field element with its int words open to ProjectivePoint (BC keeps the words and
 * their constructor protected); of() takes any element of the field, such as the curve's own.
 */
public class Field128Element extends SecP128R1FieldElement {
    public final int[] x;

    public Field128Element(int[] x) {
        super(x);
        this.x = x;
    }

    public static Field128Element of(ECFieldElement element) {
        // Elements already of this type come back as they are; any other goes through BigInteger
        // into a new object with the same value.
        return element instanceof Field128Element ? (Field128Element) element : new Field128Element(SecP128R1Field.fromBigInteger(element.toBigInteger()));
    }
}
