package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.pkcs.ContentInfo;

public class SequenceWrapper extends ASN1Object
{
    public ContentInfo[] elements;
    public boolean isBer = true;

    /**
     * An existing wrapper is returned as is, null gives null, and anything else is converted
     * through ASN1Sequence.getInstance.
     */
    public static SequenceWrapper getInstance(Object o)
    {
        if (o instanceof SequenceWrapper)
        {
            return (SequenceWrapper)o;
        }
        else if (o != null)
        {
            return new SequenceWrapper(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public SequenceWrapper(ASN1Sequence seq)
    {
        this.elements = new ContentInfo[seq.size()];
        int count = 0;
        while (count != elements.length)
        {
            elements[count] = ContentInfo.getInstance(seq.getObjectAt(count));
            count++;
        }
        // Records whether the source was a BERSequence, so toASN1Primitive rebuilds the same kind:
        // BERSequence if it was, DLSequence otherwise.
        this.isBer = seq instanceof BERSequence;
    }

    public SequenceWrapper(ContentInfo[] elements)
    {
        // Keeps the caller's array itself, so later writes to it show here; isBer stays
        // true.
        this.elements = elements;
    }

    public ContentInfo[] getElements()
    {
        return elements;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        int count = 0;
        while (count != elements.length)
        {
            v.add(elements[count]);
            count++;
        }
        return isBer ? new BERSequence(v) : new DLSequence(v);
    }
}
