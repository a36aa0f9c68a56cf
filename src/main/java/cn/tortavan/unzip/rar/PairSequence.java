/*
 * Models an ASN.1 sequence of an object identifier followed by a parameters value in explicit tag
 * 0, converting to and from that DER form. getInstance returns an existing instance unchanged and
 * parses anything else through ASN1Sequence.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class PairSequence extends ASN1Object
{
    public ASN1ObjectIdentifier algorithm;
    public ASN1Encodable parameters;

    public PairSequence(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Element 0 is cast, not parsed, so it must already be an ASN1ObjectIdentifier.
     */
    public PairSequence(ASN1Sequence asn1seq)
    {
        this.algorithm = (ASN1ObjectIdentifier) asn1seq.getObjectAt(0);
        // The tag number is not checked, and the sequence needs at least two elements.
        this.parameters = ((ASN1TaggedObject)asn1seq.getObjectAt(1)).getObject();
    }

    public static PairSequence getInstance(Object obj) {
        if (obj instanceof PairSequence) {
            return (PairSequence)obj;
        } else {
            if (obj != null) {
                // ASN1Sequence.getInstance throws IllegalArgumentException when obj cannot be read
                // as a sequence.
                return new PairSequence(ASN1Sequence.getInstance(obj));
            }
        }

        // Only a null argument reaches here.
        return null;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.algorithm);
        // Tagged 0 explicitly, which is the wrapping the parsing constructor unwraps.
        v.add(new DERTaggedObject(0, this.parameters));

        return new DERSequence(v);
    }

    public ASN1Encodable getParameters() {
        return this.parameters;
    }
}
