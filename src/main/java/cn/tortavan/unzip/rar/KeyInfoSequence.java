/*
 * Models an ASN.1 SEQUENCE of an AlgorithmIdentifier followed by an OCTET STRING, built either by
 * parsing a sequence or from its two parts. fromTagged unwraps a tagged object into a sequence,
 * and fromObject passes existing instances through and sends other input to the parsing
 * constructor. toASN1Primitive writes the two fields back in the same order as a DER sequence.
 */
package cn.tortavan.unzip.rar;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * <pre>
 * SEQUENCE {
 *    algorithm  AlgorithmIdentifier,
 *    data       OCTET STRING
 * }
 * </pre>
 */
public class KeyInfoSequence
    extends ASN1Object
{

    public AlgorithmIdentifier algorithm;
    public byte[] data;

    public KeyInfoSequence(
        ASN1Sequence seq)
    {
        // Elements are read strictly in order, algorithm first and then the octet string; a
        // sequence with fewer than two elements makes nextElement throw, and any elements after
        // the second are ignored.
        Enumeration en = seq.getObjects();

        algorithm = AlgorithmIdentifier.getInstance(en.nextElement());
        data = ASN1OctetString.getInstance(en.nextElement()).getOctets();
    }

    public KeyInfoSequence(AlgorithmIdentifier algorithm, byte[] encryptedKey)
    {
        // The caller's array is stored as given, so later changes to it show up in getData and in
        // the encoding.
        this.data = encryptedKey;
        this.algorithm = algorithm;
    }

    public static KeyInfoSequence fromTagged(ASN1TaggedObject obj, boolean explicit)
    {
        return fromObject(ASN1Sequence.getInstance(obj, explicit));
    }

    public static KeyInfoSequence fromObject(Object obj)
    {
        // An existing instance comes back unchanged and null input gives null; anything else must
        // be accepted by ASN1Sequence.getInstance.
        if (obj instanceof KeyInfoSequence)
        {
            return (KeyInfoSequence)obj;
        }
        else if (obj != null)
        {
            return new KeyInfoSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(algorithm);
        v.add(new DEROctetString(data));
        return new DERSequence(v);
    }

    public byte[] getData()
    {
        return data;
    }
}
