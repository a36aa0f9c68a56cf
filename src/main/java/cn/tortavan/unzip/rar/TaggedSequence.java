package cn.tortavan.unzip.rar;

import java.util.Enumeration;

/**
 * A version integer followed by optional explicitly tagged fields: [0] first item, [1] primary
 * entries, [2] secondary entries.
 */
public class TaggedSequence extends ASN1Object
{
    public ASN1Integer version;
    public PrimaryEntry firstItem;
    public ASN1Sequence primaryEntries;
    public ASN1Sequence secondaryEntries;

    public static TaggedSequence getInstance(
        Object  o)
    {
        // An existing instance is returned as is and null gives null. Anything else must parse as
        // an ASN1Sequence.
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

        // The version must come first; an empty sequence fails here.
        version = ASN1Integer.getInstance(e.nextElement());

        // Tags may come in any order. A repeated tag overwrites the earlier value, and any tag
        // outside 0 to 2 rejects the whole sequence.
        while (e.hasMoreElements())
        {
            ASN1TaggedObject2 o = ASN1TaggedObject2.getInstance(e.nextElement());

            switch (o.getTagNo())
            {
            case 0:
                firstItem = PrimaryEntry.getInstance(o.getObject());
                break;
            case 1:
                primaryEntries = ASN1Sequence.getInstance(o.getObject());
                break;
            case 2:
                secondaryEntries = ASN1Sequence.getInstance(o.getObject());
                break;
            default:
                throw new IllegalArgumentException("unknown tag number: " + o.getTagNo());
            }
        }
    }

    public final void addTagged(
        ASN1EncodableVector v,
        int                                 tagNo,
        ASN1Primitive         obj)
    {
        // Absent fields are left out of the encoding rather than written as empty.
        if (obj != null)
        {
            v.add(new DerTaggedObject(true, tagNo, obj));
        }
    }

    @Override
    public ASN1Object2 toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(version);

        // Fields are always written in tag order 0, 1, 2, whatever order they were parsed in.
        addTagged(v, 0, firstItem);
        addTagged(v, 1, primaryEntries);
        addTagged(v, 2, secondaryEntries);

        return new DERSequence(v);
    }

    public PrimaryEntry[] getPrimaryEntries()
    {
        // Null means the field was absent, which differs from an empty array.
        if (primaryEntries == null)
        {
            return null;
        }

        PrimaryEntry[] result = new PrimaryEntry[primaryEntries.size()];

        for (int i = 0; i != result.length; i++)
        {
            result[i] = PrimaryEntry.getInstance(primaryEntries.getObjectAt(i));
        }

        return result;
    }

    public SecondaryEntry[] getSecondaryEntries()
    {
        if (secondaryEntries == null)
        {
            return null;
        }

        SecondaryEntry[] result = new SecondaryEntry[secondaryEntries.size()];

        for (int i = 0; i != result.length; i++)
        {
            result[i] = SecondaryEntry.getInstance(secondaryEntries.getObjectAt(i));
        }

        return result;
    }

    public ASN1Integer getVersion()
    {
        return version;
    }

    public PrimaryEntry getFirstItem()
    {
        return firstItem;
    }
}
