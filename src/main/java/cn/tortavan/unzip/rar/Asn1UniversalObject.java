package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.CAKeyUpdAnnContent;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CRLAnnContent;
import org.bouncycastle.asn1.cmp.CertConfirmContent;
import org.bouncycastle.asn1.cmp.CertRepMessage;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import org.bouncycastle.asn1.cmp.GenMsgContent;
import org.bouncycastle.asn1.cmp.GenRepContent;
import org.bouncycastle.asn1.cmp.PKIConfirmContent;
import org.bouncycastle.asn1.cmp.PKIMessages;
import org.bouncycastle.asn1.cmp.POPODecKeyChallContent;
import org.bouncycastle.asn1.cmp.POPODecKeyRespContent;
import org.bouncycastle.asn1.cmp.PollRepContent;
import org.bouncycastle.asn1.cmp.PollReqContent;
import org.bouncycastle.asn1.cmp.RevAnnContent;
import org.bouncycastle.asn1.cmp.RevRepContent;
import org.bouncycastle.asn1.cmp.RevReqContent;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.pkcs.CertificationRequest;

/**
 * Pairs a universal tag number with a value converted for that tag by fromTag.
 */
public class Asn1UniversalObject extends ASN1Object implements ASN1Choice {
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
    public ASN1Encodable value;

    public Asn1UniversalObject(int tagNo, ASN1Encodable value) {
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
    public static ASN1Encodable fromTag(int tagNo, ASN1Encodable obj) {
        switch (tagNo) {
            case TAG_END_OF_CONTENTS:
                return CertReqMessages.getInstance(obj);
            case TAG_BOOLEAN:
                return CertRepMessage.getInstance(obj);
            case TAG_INTEGER:
                return CertReqMessages.getInstance(obj);
            case TAG_BIT_STRING:
                return CertRepMessage.getInstance(obj);
            case TAG_OCTET_STRING:
                return CertificationRequest.getInstance(obj);
            case TAG_NULL:
                return POPODecKeyChallContent.getInstance(obj);
            case TAG_OBJECT_IDENTIFIER:
                return POPODecKeyRespContent.getInstance(obj);
            case TAG_OBJECT_DESCRIPTOR:
                return CertReqMessages.getInstance(obj);
            case TAG_EXTERNAL:
                return CertRepMessage.getInstance(obj);
            case TAG_REAL:
                return CertReqMessages.getInstance(obj);
            case TAG_ENUMERATED:
                return TaggedSequence.getInstance(obj);
            case TAG_EMBEDDED_PDV:
                return RevReqContent.getInstance(obj);
            case TAG_UTF8_STRING:
                return RevRepContent.getInstance(obj);
            case TAG_RELATIVE_OID:
                return CertReqMessages.getInstance(obj);
            case TAG_TIME:
                return CertRepMessage.getInstance(obj);
            case TAG_RESERVED_15:
                return CAKeyUpdAnnContent.getInstance(obj);
            case TAG_SEQUENCE:
                return CMPCertificate.getInstance(obj);
            case TAG_SET:
                return RevAnnContent.getInstance(obj);
            case TAG_NUMERIC_STRING:
                return CRLAnnContent.getInstance(obj);
            case TAG_PRINTABLE_STRING:
                return PKIConfirmContent.getInstance(obj);
            case TAG_T61_STRING:
                return PKIMessages.getInstance(obj);
            case TAG_VIDEOTEX_STRING:
                return GenMsgContent.getInstance(obj);
            case TAG_IA5_STRING:
                return GenRepContent.getInstance(obj);
            case TAG_GRAPHIC_STRING:
                return PollReqContent.getInstance(obj);
            case TAG_VISIBLE_STRING:
                return PollRepContent.getInstance(obj);
            case TAG_UTC_TIME:
                return ErrorMsgContent.getInstance(obj);
            case TAG_GENERALIZED_TIME:
                return CertConfirmContent.getInstance(obj);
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
    public ASN1Primitive toASN1Primitive() {
        // A new tagged object with the stored tagNo and converted value is built on every call.
        return new DERTaggedObject(true, tagNo, value);
    }

    public ASN1Encodable getValue() {
        return value;
    }

    public int getTagNo() {
        return tagNo;
    }
}
