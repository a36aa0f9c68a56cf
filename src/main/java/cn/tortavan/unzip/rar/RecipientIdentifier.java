/*
 * ASN.1 CHOICE holding either an IssuerAndSerialNumber or an octet string under an implicit
 * context tag 0. The constructors and getInstance store the chosen form in identifier, which is
 * encoded as it is with no outer wrapper. getIdentifier and isTagged tell the forms apart by
 * whether identifier is a tagged object.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;

public class RecipientIdentifier
extends ASN1Object
implements ASN1Choice {
    public ASN1Encodable identifier;

    public RecipientIdentifier(IssuerAndSerialNumber issuerAndSerial) {
        this.identifier = issuerAndSerial;
    }

    public RecipientIdentifier(ASN1OctetString value) {
        this.identifier = new DERTaggedObject(false, 0, value);
    }

    public RecipientIdentifier(ASN1Primitive primitive) {
        // Stores the primitive unchanged, so a value that already carries a tag keeps it.
        this.identifier = primitive;
    }

    /**
     * The most specific types are checked first: an ASN1OctetString is also an ASN1Primitive, so
     * testing it later would store it without the tag. Null gives null, and any other type throws.
     */
    public static RecipientIdentifier getInstance(Object object) {
        if (object == null || object instanceof RecipientIdentifier) {
            return (RecipientIdentifier)object;
        }
        if (object instanceof IssuerAndSerialNumber) {
            return new RecipientIdentifier((IssuerAndSerialNumber)object);
        }
        if (object instanceof ASN1OctetString) {
            return new RecipientIdentifier((ASN1OctetString)object);
        }
        if (object instanceof ASN1Primitive) {
            return new RecipientIdentifier((ASN1Primitive)object);
        }
        throw new IllegalArgumentException("Illegal object in RecipientIdentifier: " + object.getClass().getName());
    }

    public ASN1Encodable getIdentifier() {
        // A tagged identifier is unwrapped implicitly, and anything else is parsed as an
        // IssuerAndSerialNumber.
        if (this.identifier instanceof ASN1TaggedObject) {
            return ASN1OctetString.getInstance((ASN1TaggedObject)this.identifier, false);
        }
        return IssuerAndSerialNumber.getInstance(this.identifier);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.identifier.toASN1Primitive();
    }

    /**
     * True only for the octet-string form, or for a primitive that was already tagged.
     */
    public boolean isTagged() {
        return this.identifier instanceof ASN1TaggedObject;
    }
}
