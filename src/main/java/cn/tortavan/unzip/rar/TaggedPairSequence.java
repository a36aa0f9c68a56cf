/*
 * Models an ASN.1 sequence of a salt octet string followed by an integer iteration count. It can
 * be read from a parsed sequence or built from raw values, and it encodes back as a DER sequence.
 * getInstance accepts an existing instance or anything ASN1Sequence.getInstance can parse. getSalt
 * returns a copy, so callers cannot change the stored bytes.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class TaggedPairSequence extends ASN1Object {
    public ASN1OctetString salt;
    public ASN1Integer iterations;

    /**
     * The first two elements must be an octet string, then an integer, or the casts throw.
     */
    public TaggedPairSequence(ASN1Sequence sequence) {
        this.salt = (ASN1OctetString) sequence.getObjectAt(0);
        this.iterations = (ASN1Integer) sequence.getObjectAt(1);
    }

    public TaggedPairSequence(byte[] salt, int iterations) {
        // Cloned so later changes to the caller's array do not reach the stored or encoded salt.
        this.salt = new DEROctetString(Arrays.clone(salt));
        this.iterations = new ASN1Integer(iterations);
    }

    public static TaggedPairSequence getInstance(Object obj) {
        if (obj instanceof TaggedPairSequence) {
            return (TaggedPairSequence) obj;
        }
        if (obj != null) {
            return new TaggedPairSequence(ASN1Sequence.getInstance(obj));
        }
        // Null input yields null rather than an exception.
        return null;
    }

    public byte[] getSalt() {
        return Arrays.clone(this.salt.getOctets());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        // Order must match the sequence constructor: salt first, iterations second.
        vector.add(this.salt);
        vector.add(this.iterations);
        return new DERSequence(vector);
    }

    public int getIterations() {
        // The value is read through intValue, so the count is reported as a Java int.
        return this.iterations.getValue().intValue();
    }
}
