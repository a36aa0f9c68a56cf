package cn.tortavan.unzip.rar;

/**
 * SEQUENCE of an algorithm identifier and [0]-tagged parameters.
 */
public class PairSequence extends Asn1Structure
{
    public AlgorithmIdentifier algorithm;
    public EncodableObject parameters;

    public PairSequence(AlgorithmIdentifier params, EncodableObject params2)
    {
        this.algorithm = params;
        this.parameters = params2;
    }

    /**
     * Element 0 is cast, not parsed, so it must already be an AlgorithmIdentifier.
     */
    public PairSequence(Asn1Sequence asn1seq)
    {
        this.algorithm = (AlgorithmIdentifier) asn1seq.getObjectAt(0);
        this.parameters = ((ASN1TaggedObject2)asn1seq.getObjectAt(1)).getObject();
    }

    /**
     * Returns null for null input and existing instances unchanged.
     */
    public static PairSequence getInstance(Object obj) {
        if (obj instanceof PairSequence) {
            return (PairSequence)obj;
        } else {
            if (obj != null) {
                return new PairSequence(Asn1Sequence.getInstance(obj));
            }
        }

        return null;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        Asn1EncodableVector v = new Asn1EncodableVector();

        v.add(this.algorithm);
        // Tag 0 and the order must match the sequence constructor.
        v.add(new DerTaggedObject(0, this.parameters));

        return new DERSequence(v);
    }

    public EncodableObject getParameters() {
        return this.parameters;
    }
}
