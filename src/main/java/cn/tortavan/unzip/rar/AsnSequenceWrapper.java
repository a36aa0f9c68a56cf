/*
 * Wraps an ASN.1 SEQUENCE of UTF-8 strings so it can be built from a string array, read back item
 * by item, and encoded as the sequence itself.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

public class AsnSequenceWrapper extends ASN1Object {
    public ASN1Sequence sequence;

    public AsnSequenceWrapper(DERUTF8String[] elements) {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (int i = 0; i < elements.length; i++) {
            v.add(elements[i]);
        }
        this.sequence = new DERSequence(v);
    }

    public AsnSequenceWrapper(ASN1Sequence sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the same object for a wrapper and wraps an ASN1Sequence. Anything else, null
     * included, gives null.
     */
    public static AsnSequenceWrapper getInstance(Object obj) {
        if (obj instanceof AsnSequenceWrapper) {
            return (AsnSequenceWrapper) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new AsnSequenceWrapper(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public int size() {
        return this.sequence.size();
    }

    /**
     * Each element is converted with DERUTF8String.getInstance, so the index must lie within
     * size() and the items are expected to be UTF-8 strings.
     */
    public DERUTF8String getItemAt(int index) {
        return DERUTF8String.getInstance(this.sequence.getObjectAt(index));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
