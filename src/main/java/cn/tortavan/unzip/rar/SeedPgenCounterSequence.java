/*
 * Models an ASN.1 SEQUENCE of exactly two elements, a seed bit string followed by a pgenCounter
 * integer, and converts it to and from DER. Parsing in the sequence constructor and encoding in
 * toASN1Primitive both put the seed first and the counter second.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

public class SeedPgenCounterSequence extends ASN1Object {
    public ASN1Integer pgenCounter;
    public DERBitString seed;

    public SeedPgenCounterSequence(ASN1Sequence seq) {
        // Any other element count, such as one or three, is rejected before either field is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.seed = DERBitString.getInstance(seq.getObjectAt(0));
        this.pgenCounter = ASN1Integer.getInstance(seq.getObjectAt(1));
    }

    public SeedPgenCounterSequence(DERBitString seed, ASN1Integer pgenCounter) {
        // Refusing nulls here means both elements are present when toASN1Primitive builds the
        // sequence from a value-constructed object.
        if (seed == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        if (pgenCounter == null) {
            throw new IllegalArgumentException("'pgenCounter' cannot be null");
        }
        this.seed = seed;
        this.pgenCounter = pgenCounter;
    }

    public static SeedPgenCounterSequence getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing instance unchanged and null for null. Any other object is parsed as a
     * sequence, which must then hold exactly two elements.
     */
    public static SeedPgenCounterSequence getInstance(Object obj) {
        if (obj instanceof SeedPgenCounterSequence) {
            return (SeedPgenCounterSequence) obj;
        }
        if (obj != null) {
            return new SeedPgenCounterSequence(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public ASN1Integer getPgenCounter() {
        return this.pgenCounter;
    }

    public DERBitString getSeed() {
        return this.seed;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.seed);
        v.add(this.pgenCounter);
        return new DERSequence(v);
    }
}
