/*
 * Models an ASN.1 SEQUENCE holding a BIT STRING seed followed by an INTEGER pgenCounter.
 * getInstance accepts an existing instance or anything ASN1Sequence can parse, and the sequence
 * constructor reads the two elements by position. toASN1Primitive writes them back in the same
 * order, so encoding and decoding match. The other constructors reject a null seed, and the object
 * form also rejects a null counter.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

/**
 * ASN.1 validation parameters: a seed and a pgenCounter.
 */

public class ValidationParams
    extends ASN1Object
{
    public ASN1Integer pgenCounter;
    public DERBitString seed;

    /**
     * Returns the same object when it is already a ValidationParams, parses other objects as a
     * sequence and returns null for null.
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
            return new ValidationParams(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public static ValidationParams getInstance(
        ASN1TaggedObject   obj,
        boolean             explicit)
    {
        // explicit selects whether the tag wraps the sequence or replaces its own tag.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public ValidationParams(
        DERBitString seed,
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

    public ValidationParams(byte[] seed, int pgenCounter)
    {
        if (seed == null)
        {
            throw new IllegalArgumentException("'seed' cannot be null");
        }

        this.seed = new DERBitString(seed);
        this.pgenCounter = new ASN1Integer(pgenCounter);
    }

    public ValidationParams(
        ASN1Sequence seq)
    {
        // Exactly two elements are required; a size of 1 or 3 throws before any element is read.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: "
                    + seq.size());
        }

        seed = DERBitString.getInstance(seq
            .getObjectAt(0));
        pgenCounter = ASN1Integer.getInstance(seq
            .getObjectAt(1));
    }

    public byte[] getSeed()
    {
        // Returns the bit string's content bytes.
        return seed.getBytes();
    }

    public BigInteger getPgenCounter()
    {
        return pgenCounter.getValue();
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        // Must stay in seed-then-counter order to match the positions read by the sequence
        // constructor.
        v.add(seed);
        v.add(pgenCounter);

        return new DERSequence(v);
    }
}
