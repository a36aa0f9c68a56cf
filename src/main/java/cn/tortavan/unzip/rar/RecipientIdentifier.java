package cn.tortavan.unzip.rar;

public class RecipientIdentifier
extends ASN1Object
implements EncodableChoice {
    public EncodableObject identifier;

    public RecipientIdentifier(IdentifierSeq identifierSeq) {
        this.identifier = identifierSeq;
    }

    /**
     * Wraps the value with implicit tag 0, since false selects implicit tagging.
     */
    public RecipientIdentifier(ASN1TaggedObject value) {
        this.identifier = new DerTaggedObject(false, 0, value);
    }

    public RecipientIdentifier(ASN1Primitive primitive) {
        this.identifier = primitive;
    }

    public static RecipientIdentifier getInstance(Object object) {
        // A null argument returns null, and an existing instance is returned as is.
        if (object == null || object instanceof RecipientIdentifier) {
            return (RecipientIdentifier)object;
        }
        if (object instanceof IdentifierSeq) {
            return new RecipientIdentifier((IdentifierSeq)object);
        }
        if (object instanceof ASN1TaggedObject) {
            return new RecipientIdentifier((ASN1TaggedObject)object);
        }
        if (object instanceof ASN1Primitive) {
            return new RecipientIdentifier((ASN1Primitive)object);
        }
        // The object is non-null here, so getClass cannot fail.
        throw new IllegalArgumentException("Illegal object in RecipientIdentifier: " + object.getClass().getName());
    }

    public EncodableObject getIdentifier() {
        // A tagged identifier is unwrapped implicitly, and anything else is parsed as an
        // IdentifierSeq.
        if (this.identifier instanceof ASN1TaggedObject2) {
            return ASN1TaggedObject.getInstance((ASN1TaggedObject2)this.identifier, false);
        }
        return IdentifierSeq.getInstance(this.identifier);
    }

    @Override
    public ASN1Primitive toPrimitive() {
        return this.identifier.toPrimitive();
    }

    public boolean isTagged() {
        return this.identifier instanceof ASN1TaggedObject2;
    }
}
