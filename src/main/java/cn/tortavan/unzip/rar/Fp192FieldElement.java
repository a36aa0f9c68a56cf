/*
 * of() reuses an element already of this type and otherwise rebuilds it from its BigInteger value
 * through SecP192R1Field, so the result holds the same field value.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP192R1FieldElement;

/**
 * BC's P-192 field element with its int words open to SecP192R1Point (BC keeps the words and their
 * constructor protected); of() takes any element of the field, such as the curve's own.
 */
public class Fp192FieldElement extends SecP192R1FieldElement {
    /**
     * The same array that was passed to the constructor.
     */
    public final int[] limbs;

    public Fp192FieldElement(int[] limbs) {
        super(limbs);
        this.limbs = limbs;
    }

    public static Fp192FieldElement of(ECFieldElement element) {
        return element instanceof Fp192FieldElement ? (Fp192FieldElement) element : new Fp192FieldElement(SecP192R1Field.fromBigInteger(element.toBigInteger()));
    }
}
