/*
 * Decodes and encodes one CMP message body, a CHOICE whose alternative is picked by the context
 * tag number. Reading goes from getInstance to the tagged-object constructor to fromTag, which
 * turns the inner object into the content class for that tag. Writing goes back out through
 * toASN1Primitive as an explicit tag around the stored value. The int constants name the
 * alternatives, and tagNo and value stay paired as public fields.
 */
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
 * Pairs a PKI body type, carried as the tag number, with a value converted for that type by fromTag.
 */
public class PKIBody extends ASN1Object implements ASN1Choice {
    //
    // body types
    //
    public static final int TYPE_INIT_REQ = 0x00;
    /**
     * The constants run without gaps from TYPE_INIT_REQ at 0x00 to TYPE_POLL_REP at 0x1a (26),
     * giving 27 types, and fromTag has a case for each.
     */
    public static final int TYPE_INIT_REP = 0x01;
    public static final int TYPE_CERT_REQ = 0x02;
    public static final int TYPE_CERT_REP = 0x03;
    public static final int TYPE_P10_CERT_REQ = 0x04;
    public static final int TYPE_POPO_CHALL = 0x05;
    public static final int TYPE_POPO_REP = 0x06;
    public static final int TYPE_KEY_UPDATE_REQ = 0x07;
    public static final int TYPE_KEY_UPDATE_REP = 0x08;
    public static final int TYPE_KEY_RECOVERY_REQ = 0x09;
    public static final int TYPE_KEY_RECOVERY_REP = 0x0a;
    public static final int TYPE_REVOCATION_REQ = 0x0b;
    public static final int TYPE_REVOCATION_REP = 0x0c;
    public static final int TYPE_CROSS_CERT_REQ = 0x0d;
    public static final int TYPE_CROSS_CERT_REP = 0x0e;
    public static final int TYPE_CA_KEY_UPDATE_ANN = 0x0f;
    public static final int TYPE_CERT_ANN = 0x10;
    public static final int TYPE_REVOCATION_ANN = 0x11;
    public static final int TYPE_CRL_ANN = 0x12;
    public static final int TYPE_CONFIRM = 0x13;
    public static final int TYPE_NESTED = 0x14;
    public static final int TYPE_GEN_MSG = 0x15;
    public static final int TYPE_GEN_REP = 0x16;
    public static final int TYPE_ERROR = 0x17;
    public static final int TYPE_CERT_CONFIRM = 0x18;
    public static final int TYPE_POLL_REQ = 0x19;
    public static final int TYPE_POLL_REP = 0x1a;

    /**
     * Both fields are public; changing tagNo later does not convert value again.
     */
    public int tagNo;
    public ASN1Encodable value;

    /**
     * The given value also goes through fromTag, so it comes back as the content class for that
     * tag.
     */
    public PKIBody(int tagNo, ASN1Encodable value) {
        this.tagNo = tagNo;
        // Conversion happens at once, so an unknown tag makes the constructor throw.
        this.value = fromTag(tagNo, value);
    }

    public PKIBody(ASN1TaggedObject object) {
        // Assigned before the next line, which reads this field to choose the conversion.
        this.tagNo = object.getTagNo();
        // The tagged object's own tag number selects the conversion of its inner object.
        this.value = fromTag(tagNo, object.getObject());
    }

    /**
     * Every number from 0x00 to 0x1a has a case, each choosing a getInstance converter. Any other
     * number falls through to the IllegalArgumentException below. Case order has no effect.
     */
    public static ASN1Encodable fromTag(int tagNo, ASN1Encodable obj) {
        // Example: tag 0x13 (TYPE_CONFIRM) gives PKIConfirmContent.getInstance(obj), while 0x1b or
        // -1 matches no case and reaches the throw.
        switch (tagNo) {
            case TYPE_INIT_REQ:
                // The init, cert, key update, key recovery and cross-cert requests all yield
                // CertReqMessages, so only tagNo tells them apart. The matching replies share
                // CertRepMessage in the same way, except key recovery.
                return CertReqMessages.getInstance(obj);
            case TYPE_INIT_REP:
                return CertRepMessage.getInstance(obj);
            case TYPE_CERT_REQ:
                return CertReqMessages.getInstance(obj);
            case TYPE_CERT_REP:
                return CertRepMessage.getInstance(obj);
            case TYPE_P10_CERT_REQ:
                return CertificationRequest.getInstance(obj);
            case TYPE_POPO_CHALL:
                return POPODecKeyChallContent.getInstance(obj);
            case TYPE_POPO_REP:
                return POPODecKeyRespContent.getInstance(obj);
            case TYPE_KEY_UPDATE_REQ:
                return CertReqMessages.getInstance(obj);
            case TYPE_KEY_UPDATE_REP:
                return CertRepMessage.getInstance(obj);
            case TYPE_KEY_RECOVERY_REQ:
                return CertReqMessages.getInstance(obj);
            case TYPE_KEY_RECOVERY_REP:
                // Key recovery replies go through TaggedSequence from this package instead of a
                // CMP content class.
                return TaggedSequence.getInstance(obj);
            case TYPE_REVOCATION_REQ:
                return RevReqContent.getInstance(obj);
            case TYPE_REVOCATION_REP:
                return RevRepContent.getInstance(obj);
            case TYPE_CROSS_CERT_REQ:
                return CertReqMessages.getInstance(obj);
            case TYPE_CROSS_CERT_REP:
                return CertRepMessage.getInstance(obj);
            case TYPE_CA_KEY_UPDATE_ANN:
                return CAKeyUpdAnnContent.getInstance(obj);
            case TYPE_CERT_ANN:
                return CMPCertificate.getInstance(obj);
            case TYPE_REVOCATION_ANN:
                return RevAnnContent.getInstance(obj);
            case TYPE_CRL_ANN:
                return CRLAnnContent.getInstance(obj);
            case TYPE_CONFIRM:
                return PKIConfirmContent.getInstance(obj);
            case TYPE_NESTED:
                return PKIMessages.getInstance(obj);
            case TYPE_GEN_MSG:
                return GenMsgContent.getInstance(obj);
            case TYPE_GEN_REP:
                return GenRepContent.getInstance(obj);
            case TYPE_POLL_REQ:
                return PollReqContent.getInstance(obj);
            case TYPE_POLL_REP:
                return PollRepContent.getInstance(obj);
            case TYPE_ERROR:
                return ErrorMsgContent.getInstance(obj);
            case TYPE_CERT_CONFIRM:
                return CertConfirmContent.getInstance(obj);
        }

        throw new IllegalArgumentException("unknown tag number: " + tagNo);
    }

    /**
     * Null gives null, an existing instance is returned as is, and an ASN1TaggedObject is wrapped.
     * Any other type throws with its class name.
     */
    public static PKIBody getInstance(Object o) {
        if (o == null || o instanceof PKIBody) {
            // The cast serves both cases: null stays null and an existing PKIBody comes back as
            // the same object.
            return (PKIBody) o;
        }

        if (o instanceof ASN1TaggedObject) {
            // Any tagged object is accepted here, and its tag number is checked only inside
            // fromTag.
            return new PKIBody((ASN1TaggedObject) o);
        }

        // o is non-null here, so getClass cannot fail.
        throw new IllegalArgumentException("Invalid object: " + o.getClass().getName());
    }

    /**
     * With explicit tagging (true) the value's own encoding stays whole inside the context tag. A
     * DERTaggedObject is an ASN1TaggedObject, so getInstance on the result builds a PKIBody with
     * the same tagNo.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        // A new tagged object with the stored tagNo and converted value is built on every call.
        return new DERTaggedObject(true, tagNo, value);
    }

    /**
     * Returns the object fromTag converted, whose class depends on tagNo.
     */
    public ASN1Encodable getValue() {
        return value;
    }

    public int getTagNo() {
        return tagNo;
    }
}
