/*
 * ASN.1 structure holding a serial number, an issuer, validity start and end times, a public key
 * and an optional issuer unique id, in that fixed order. One constructor reads these fields by
 * position from a sequence; the other builds them from plain values. toASN1Primitive writes a DER
 * sequence in the same order, so parsed and built instances encode alike.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import java.util.Date;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.util.Arrays;

public class TbsCertificate extends ASN1Object {

    public final BigInteger serialNumber;
    public final String issuer;
    public final ASN1GeneralizedTime startTime;
    public final ASN1GeneralizedTime endTime;
    public final ASN1OctetString publicKey;
    public final String issuerUniqueId;

    public TbsCertificate(ASN1Sequence seq) {
        // Fields are read by position, so the sequence needs at least five elements of the
        // expected types; each getInstance call throws on a mismatch.
        this.serialNumber = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.issuer = DERUTF8String.getInstance(seq.getObjectAt(1)).getString();
        this.startTime = ASN1GeneralizedTime.getInstance(seq.getObjectAt(2));
        this.endTime = ASN1GeneralizedTime.getInstance(seq.getObjectAt(3));
        this.publicKey = ASN1OctetString.getInstance(seq.getObjectAt(4));
        // A sequence of exactly six elements carries the unique id. Five elements, or seven and
        // more, leave the id null, and elements past the sixth are ignored.
        if (seq.size() == 6) {
            this.issuerUniqueId = DERUTF8String.getInstance(seq.getObjectAt(5)).getString();
        } else {
            this.issuerUniqueId = null;
        }
    }

    public TbsCertificate(BigInteger serialNumber, String issuer, Date startTime, Date endTime, byte[] publicKey, String issuerUniqueId) {
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.startTime = new DERGeneralizedTime(startTime);
        this.endTime = new DERGeneralizedTime(endTime);
        // The key bytes are copied, so later changes to the caller's array do not reach this
        // object.
        this.publicKey = new DEROctetString(Arrays.clone(publicKey));
        this.issuerUniqueId = issuerUniqueId;
    }

    /**
     * An existing instance is returned as is, any other non-null value is parsed as a sequence,
     * and null gives null.
     */
    public static TbsCertificate getInstance(Object obj) {
        if (obj instanceof TbsCertificate) {
            return (TbsCertificate) obj;
        } else if (obj != null) {
            return new TbsCertificate(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public String getIssuerUniqueId() {
        return this.issuerUniqueId;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vec = new ASN1EncodableVector();
        vec.add(new ASN1Integer(this.serialNumber));
        vec.add(new DERUTF8String(this.issuer));
        vec.add(this.startTime);
        vec.add(this.endTime);
        vec.add(this.publicKey);

        // Leaving out a null id keeps the encoding at five elements, which the parsing constructor
        // reads back as null.
        if (this.issuerUniqueId != null) {
            vec.add(new DERUTF8String(this.issuerUniqueId));
        }

        return new DERSequence(vec);
    }

    public ASN1GeneralizedTime getStartTime() {
        return this.startTime;
    }

    public byte[] getPublicKeyBytes() {
        // Returns a copy, so callers cannot change the stored octets.
        return Arrays.clone(this.publicKey.getOctets());
    }

    public String getIssuer() {
        return this.issuer;
    }

    public ASN1GeneralizedTime getEndTime() {
        return this.endTime;
    }

    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }
}
