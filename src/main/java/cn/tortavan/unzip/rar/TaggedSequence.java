/*
 * Parses and re-encodes an ASN.1 SEQUENCE of a mandatory version INTEGER followed by up to three
 * optional explicitly tagged fields, and keeps each field as a public member. The constructor
 * walks the sequence once and fills fields by tag number. toASN1Primitive writes the fields back
 * in tag order and leaves out any that are null. On every call, the array getters convert the
 * stored raw sequences into CMP certificates or certified key pairs.
 */
package cn.tortavan.unzip.rar;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CertifiedKeyPair;

/**
 * A version integer followed by optional explicitly tagged fields: [0] new signing certificate,
 * [1] CA certificates, [2] key pair history.
 */
public class TaggedSequence extends ASN1Object
{
    public ASN1Integer version;
    public CMPCertificate newSigCert;
    public ASN1Sequence caCerts;
    public ASN1Sequence keyPairHist;

    /**
     * Returns the argument unchanged if it is already a TaggedSequence and returns null for null.
     * Anything else is parsed through ASN1Sequence.getInstance, which handles the conversion and
     * its failures.
     */
    public static TaggedSequence getInstance(
        Object  o)
    {
        if (o instanceof TaggedSequence)
        {
            return (TaggedSequence)o;
        }
        else if (o != null)
        {
            return new TaggedSequence(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public TaggedSequence(
        ASN1Sequence   seq)
    {
        Enumeration     e = seq.getObjects();

        // The first element must be the version, so an empty sequence can't be parsed.
        version = ASN1Integer.getInstance(e.nextElement());

        // Tags may come in any order and are not checked for duplicates, so a repeated tag
        // overwrites the earlier value. Any tag other than 0, 1 or 2 aborts parsing with
        // IllegalArgumentException.
        while (e.hasMoreElements())
        {
            // Every element after the version must be a tagged object; getObject yields the value
            // inside the explicit tag.
            ASN1TaggedObject o = ASN1TaggedObject.getInstance(e.nextElement());

            switch (o.getTagNo())
            {
            case 0:
                newSigCert = CMPCertificate.getInstance(o.getObject());
                break;
            case 1:
                caCerts = ASN1Sequence.getInstance(o.getObject());
                break;
            case 2:
                keyPairHist = ASN1Sequence.getInstance(o.getObject());
                break;
            default:
                throw new IllegalArgumentException("unknown tag number: " + o.getTagNo());
            }
        }
    }

    /**
     * Wraps obj in an explicit tag and appends it. Null values are skipped, which keeps absent
     * optional fields absent on re-encoding.
     */
    public final void addTagged(
        ASN1EncodableVector v,
        int                                 tagNo,
        ASN1Encodable         obj)
    {
        if (obj != null)
        {
            v.add(new DERTaggedObject(true, tagNo, obj));
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Output order is always version, then tags 0, 1, 2, whatever the parse order was. An
        // input holding tag 2 before tag 0 re-encodes with tag 0 first.
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(version);

        addTagged(v, 0, newSigCert);
        addTagged(v, 1, caCerts);
        addTagged(v, 2, keyPairHist);

        return new DERSequence(v);
    }

    /**
     * Returns null when tag 1 was absent. Otherwise it builds a fresh array with each element
     * converted by CMPCertificate.getInstance; an empty sequence gives a zero-length array.
     */
    public CMPCertificate[] getCaCerts()
    {
        if (caCerts == null)
        {
            return null;
        }

        CMPCertificate[] result = new CMPCertificate[caCerts.size()];

        for (int i = 0; i != result.length; i++)
        {
            result[i] = CMPCertificate.getInstance(caCerts.getObjectAt(i));
        }

        return result;
    }

    /**
     * Same pattern as getCaCerts for tag 2, converting each element with
     * CertifiedKeyPair.getInstance.
     */
    public CertifiedKeyPair[] getKeyPairHist()
    {
        if (keyPairHist == null)
        {
            return null;
        }

        CertifiedKeyPair[] result = new CertifiedKeyPair[keyPairHist.size()];

        for (int i = 0; i != result.length; i++)
        {
            result[i] = CertifiedKeyPair.getInstance(keyPairHist.getObjectAt(i));
        }

        return result;
    }

    public ASN1Integer getVersion()
    {
        return version;
    }

    public CMPCertificate getNewSigCert()
    {
        return newSigCert;
    }
}
