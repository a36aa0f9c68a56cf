/*
 * Wraps the content octets of an ASN.1 T61String so they can be built from BouncyCastle's
 * DERT61String, from raw encodings, from tagged objects or from Java strings, and written back
 * through ASN1OutputStream. getInstance turns the possible inputs into this type. encodedLength
 * and encode must agree on tag, length and content. hashCode and asn1Equals both go by the octets
 * alone, so equal contents mean equal objects. The octets are not copied on the way in but are
 * copied on the way out through getOctets.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

import org.bouncycastle.util.Strings;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERT61String;
import org.bouncycastle.util.Arrays;

public class T61String extends ASN1Object2 implements Asn1Encodable
{
    /**
     * The byte[] constructor shares this array rather than copying it. getString, hashCode, encode
     * and asn1Equals all read it directly, so changing it changes all of them.
     */
    public byte[] octets;

    /**
     * return an Octet string from the given object.
     *
     * @param obj the object we want converted.
     * @exception IllegalArgumentException if the object cannot be converted.
     */
    public static T61String getInstance(
        Object obj)
    {
        // A DERT61String's contents go into a new instance; an existing instance, or null, is returned
        // as is.
        if (obj instanceof DERT61String)
        {
            return new T61String(((DERT61String)obj).getOctets());
        }
        else if (obj == null || obj instanceof T61String)
        {
            return (T61String)obj;
        }
        else if (obj instanceof byte[])
        {
            try
            {
                // The decoded object must be a DERT61String; any other type fails the cast
                // and is reported as IllegalArgumentException.
                return new T61String(((DERT61String)ASN1Primitive.fromByteArray((byte[])obj)).getOctets());
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }

        // obj is never null here, because null was returned above.
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * return an OCTET STRING from a tagged object.
     *
     * @param obj the tagged object holding the object we want.
     * @param explicit true if the object is meant to be explicitly
     *              tagged false otherwise.
     * @exception IllegalArgumentException if the tagged object cannot
     *               be converted.
     */
    public static T61String getInstance(
        ASN1TaggedObject obj,
        boolean explicit)
    {
        // With implicit tagging the inner object carries this type's content under another tag, so
        // only its content octets are used.
        ASN1Object o = obj.getObject();

        // Explicit tagging, or an inner object of a known type, goes through getInstance(Object);
        // otherwise the inner object's octet bytes are taken directly.
        if (explicit || o instanceof DERT61String || o instanceof T61String)
        {
            return getInstance(o);
        }
        else
        {
            // ASN1OctetString.getInstance throws IllegalArgumentException when the inner object
            // holds no octet string content.
            return new T61String(ASN1OctetString.getInstance(o).getOctets());
        }
    }

    /**
     * @param octets the octets making up the octet string.
     */
    public T61String(
        byte[]  octets)
    {
        // The array is stored without copying, so later changes by the caller show through this
        // instance.
        this.octets = octets;
    }

    public T61String(String string)
    {
        // Strings.toByteArray turns each char into one byte, and getString reverses this with
        // Strings.fromByteArray, so text that needs more than one byte per char does not survive
        // the round trip.
        this(Strings.toByteArray(string));
    }

    public byte[] getOctets()
    {
        // Returns a copy, so callers cannot alter this instance through the result, unlike the
        // array passed to the constructor.
        return Arrays.clone(octets);
    }

    @Override
    public String getString()
    {
        return Strings.fromByteArray(octets);
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode over the octets, so two instances with equal bytes hash alike, as
        // asn1Equals requires.
        return Arrays.hashCode(octets);
    }

    @Override
    public boolean isConstructed()
    {
        // Always primitive: the octets are written as one content block and never split into
        // segments.
        return false;
    }

    @Override
    public int encodedLength()
    {
        // One tag byte, then the length field, then the content. Example: 5 octets with a one-byte
        // length field give 1 + 1 + 5 = 7.
        return LengthUtil.calculateBodyLength(octets.length) + 1 + octets.length;
    }

    @Override
    public void encode(ASN1OutputStream out)
        throws IOException
    {
        // This must stay in step with encodedLength: one tag byte followed by the length and the
        // raw octets.
        out.writeEncoded(BERTags.T61_STRING, octets);
    }

    @Override
    public boolean asn1Equals(ASN1Object2 o)
    {
        if (!(o instanceof T61String))
        {
            return false;
        }

        T61String other = (T61String)o;

        // Content equality over the same bytes that hashCode uses.
        return Arrays.areEqual(octets, other.octets);
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
