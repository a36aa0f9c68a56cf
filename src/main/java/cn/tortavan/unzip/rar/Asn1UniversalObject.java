package cn.tortavan.unzip.rar;

/**
 * Pairs a universal tag number with a value converted for that tag by fromTag.
 */
public class Asn1UniversalObject extends ASN1Object implements ASN1ChoiceMarker {
    //
    // tags
    //
    public static final int TAG_END_OF_CONTENTS = 0x00;
    public static final int TAG_BOOLEAN = 0x01;
    public static final int TAG_INTEGER = 0x02;
    public static final int TAG_BIT_STRING = 0x03;
    public static final int TAG_OCTET_STRING = 0x04;
    public static final int TAG_NULL = 0x05;
    public static final int TAG_OBJECT_IDENTIFIER = 0x06;
    public static final int TAG_OBJECT_DESCRIPTOR = 0x07;
    public static final int TAG_EXTERNAL = 0x08;
    public static final int TAG_REAL = 0x09;
    public static final int TAG_ENUMERATED = 0x0a;
    public static final int TAG_EMBEDDED_PDV = 0x0b;
    public static final int TAG_UTF8_STRING = 0x0c;
    public static final int TAG_RELATIVE_OID = 0x0d;
    public static final int TAG_TIME = 0x0e;
    public static final int TAG_RESERVED_15 = 0x0f;
    public static final int TAG_SEQUENCE = 0x10;
    public static final int TAG_SET = 0x11;
    public static final int TAG_NUMERIC_STRING = 0x12;
    public static final int TAG_PRINTABLE_STRING = 0x13;
    public static final int TAG_T61_STRING = 0x14;
    public static final int TAG_VIDEOTEX_STRING = 0x15;
    public static final int TAG_IA5_STRING = 0x16;
    public static final int TAG_UTC_TIME = 0x17;
    public static final int TAG_GENERALIZED_TIME = 0x18;
    public static final int TAG_GRAPHIC_STRING = 0x19;
    public static final int TAG_VISIBLE_STRING = 0x1a;

    /**
     * Both fields are public; changing tagNo later does not convert value again.
     */
    public int tagNo;
    public ASN1Primitive value;

    public Asn1UniversalObject(int tagNo, ASN1Primitive value) {
        this.tagNo = tagNo;
        // Conversion happens at once, so an unknown tag makes the constructor throw.
        this.value = fromTag(tagNo, value);
    }

    public Asn1UniversalObject(ASN1TaggedObject object) {
        this.tagNo = object.getTagNo();
        // The tagged object's own tag number selects the conversion of its inner object.
        this.value = fromTag(tagNo, object.getObject());
    }

    /**
     * Every number from 0x00 to 0x1a has a case, each choosing a getInstance converter. Any other
     * number falls through to the IllegalArgumentException below. Case order has no effect.
     */
    public static ASN1Primitive fromTag(int tagNo, ASN1Primitive obj) {
        switch (tagNo) {
            case TAG_END_OF_CONTENTS:
                return IntegerTagValue.getInstance(obj);
            case TAG_BOOLEAN:
                return BooleanTagValue.getInstance(obj);
            case TAG_INTEGER:
                return IntegerTagValue.getInstance(obj);
            case TAG_BIT_STRING:
                return BooleanTagValue.getInstance(obj);
            case TAG_OCTET_STRING:
                return OctetStringValue.getInstance(obj);
            case TAG_NULL:
                return NullValue.getInstance(obj);
            case TAG_OBJECT_IDENTIFIER:
                return ObjectIdentifierValue.getInstance(obj);
            case TAG_OBJECT_DESCRIPTOR:
                return IntegerTagValue.getInstance(obj);
            case TAG_EXTERNAL:
                return BooleanTagValue.getInstance(obj);
            case TAG_REAL:
                return IntegerTagValue.getInstance(obj);
            case TAG_ENUMERATED:
                return TaggedSequence.getInstance(obj);
            case TAG_EMBEDDED_PDV:
                return EmbeddedPdvValue.getInstance(obj);
            case TAG_UTF8_STRING:
                return Utf8StringValue.getInstance(obj);
            case TAG_RELATIVE_OID:
                return IntegerTagValue.getInstance(obj);
            case TAG_TIME:
                return BooleanTagValue.getInstance(obj);
            case TAG_RESERVED_15:
                return Reserved15Value.getInstance(obj);
            case TAG_SEQUENCE:
                return SequenceValue.getInstance(obj);
            case TAG_SET:
                return SetValue.getInstance(obj);
            case TAG_NUMERIC_STRING:
                return NumericStringValue.getInstance(obj);
            case TAG_PRINTABLE_STRING:
                return PrintableStringValue.getInstance(obj);
            case TAG_T61_STRING:
                return T61StringValue.getInstance(obj);
            case TAG_VIDEOTEX_STRING:
                return VideotexStringValue.getInstance(obj);
            case TAG_IA5_STRING:
                return Ia5StringValue.getInstance(obj);
            case TAG_GRAPHIC_STRING:
                return GraphicStringValue.getInstance(obj);
            case TAG_VISIBLE_STRING:
                return VisibleStringValue.getInstance(obj);
            case TAG_UTC_TIME:
                return UtcTimeValue.getInstance(obj);
            case TAG_GENERALIZED_TIME:
                return GeneralizedTimeValue.getInstance(obj);
        }

        throw new IllegalArgumentException("unknown tag number: " + tagNo);
    }

    /**
     * Null gives null, an existing instance is returned as is, and an ASN1TaggedObject is wrapped.
     * Any other type throws with its class name.
     */
    public static Asn1UniversalObject getInstance(Object o) {
        if (o == null || o instanceof Asn1UniversalObject) {
            return (Asn1UniversalObject) o;
        }

        if (o instanceof ASN1TaggedObject) {
            return new Asn1UniversalObject((ASN1TaggedObject) o);
        }

        throw new IllegalArgumentException("Invalid object: " + o.getClass().getName());
    }

    @Override
    public ASN1Object2 toASN1Primitive() {
        // A new tagged object with the stored tagNo and converted value is built on every call.
        return new DerTaggedObject(true, tagNo, value);
    }

    public ASN1Primitive getValue() {
        return value;
    }

    public int getTagNo() {
        return tagNo;
    }
}
