package cn.tortavan.unzip.rar;

import java.math.BigInteger;

/**
 * ASN.1 validation parameters: a seed and a pgenCounter.
 */

public class ValidationParams
    extends ASN1Object
{
    public ASN1Integer pgenCounter;
    public OctetString seed;

    /**
     * Returns the same object if it is already a ValidationParams, null for null, and otherwise
     * parses obj as a sequence.
     */
    public static ValidationParams getInstance(
        Object  obj)
    {
        if (obj instanceof ValidationParams)
        {
            return (ValidationParams)obj;
        }
        else if (obj != null)
        {
            return new ValidationParams(ASN1Sequence.OooOOo0(obj));
        }
        return null;
    }

    public static ValidationParams getInstance(
        ASN1TaggedObject2   obj,
        boolean             explicit)
    {
        return getInstance(ASN1Sequence.OooOOOo(obj, explicit));
    }

    public ValidationParams(
        OctetString seed,
        ASN1Integer  pgenCounter)
    {
        if (seed == null)
        {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        if (pgenCounter == null)
        {
            throw new IllegalArgumentException("'pgenCounter' cannot be null");
        }

        this.seed = seed;
        this.pgenCounter = pgenCounter;
    }

    /**
     * Only the seed array is null-checked; the int counter is always wrapped.
     */
    public ValidationParams(byte[] seed, int pgenCounter)
    {
        if (seed == null)
        {
            throw new IllegalArgumentException("'seed' cannot be null");
        }

        this.seed = new OctetString(seed);
        this.pgenCounter = new ASN1Integer(pgenCounter);
    }

    public ValidationParams(
        ASN1Sequence seq)
    {
        // Exactly two elements are required, read in order: seed at index 0, pgenCounter at index
        // 1.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: "
                    + seq.size());
        }

        seed = OctetString.OooOoo0(seq
            .OooOo00(0));
        pgenCounter = ASN1Integer.OooOOo0(seq
            .OooOo00(1));
    }

    public byte[] getSeed()
    {
        return seed.OooOOo();
    }

    public BigInteger getPgenCounter()
    {
        return pgenCounter.OooOOo();
    }

    @Override
    public ASN1Object2 toASN1Primitive()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        // The encoding order matches the order the sequence constructor reads back.
        v.OooO00o(seed);
        v.OooO00o(pgenCounter);

        return new DERSequence(v);
    }
}
