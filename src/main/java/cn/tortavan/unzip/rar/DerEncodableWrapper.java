/*
 * Holds one ASN.1 OCTET STRING as an ASN1Object. toASN1Primitive hands back that same octet
 * string, so encoding the wrapper gives the octet string's own encoding with no extra tag or
 * sequence around it.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public class DerEncodableWrapper extends ASN1Object
{
    /**
     * Read by both getValue and toASN1Primitive; a wrapper built with null keeps null here.
     */
    public ASN1OctetString value;

    /**
     * An existing wrapper is returned as is, null gives null, and anything else is converted
     * through ASN1OctetString.getInstance.
     */
    public static DerEncodableWrapper getInstance(Object o)
    {
        if (o instanceof DerEncodableWrapper)
        {
            return (DerEncodableWrapper) o;
        }

        if (o != null)
        {
            return new DerEncodableWrapper(ASN1OctetString.getInstance(o));
        }

        return null;
    }

    public DerEncodableWrapper(ASN1OctetString value)
    {
        this.value = value;
    }

    public DerEncodableWrapper(byte[] octets)
    {
        // Raw bytes are wrapped in a DEROctetString.
        this(new DEROctetString(octets));
    }

    public ASN1OctetString getValue()
    {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return value;
    }
}
