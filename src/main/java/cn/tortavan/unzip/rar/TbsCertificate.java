package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import java.util.Date;

public class TbsCertificate extends ASN1Object {

    public final BigInteger serialNumber;
    public final String issuer;
    public final Asn1Time startTime;
    public final Asn1Time endTime;
    public final ASN1TaggedObject publicKey;
    public final String issuerUniqueId;

    /**
     * Elements are read by position: serial, issuer, start time, end time, public key, then
     * issuerUniqueId. The id is read only when the size is exactly 6, otherwise it stays null.
     */
    public TbsCertificate(ASN1Sequence seq) {
        this.serialNumber = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.issuer = Asn1Utf8String.getInstance(seq.getObjectAt(1)).getString();
        this.startTime = Asn1Time.getInstance(seq.getObjectAt(2));
        this.endTime = Asn1Time.getInstance(seq.getObjectAt(3));
        this.publicKey = ASN1TaggedObject.getInstance(seq.getObjectAt(4));
        if (seq.size() == 6) {
            this.issuerUniqueId = Asn1Utf8String.getInstance(seq.getObjectAt(5)).getString();
        } else {
            this.issuerUniqueId = null;
        }
    }

    public TbsCertificate(BigInteger serialNumber, String issuer, Date startTime, Date endTime, byte[] publicKey, String issuerUniqueId) {
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.startTime = new Asn1DateTime(startTime);
        this.endTime = new Asn1DateTime(endTime);
        this.publicKey = new Asn1OctetString(ArrayUtils.cloneBytes(publicKey));
        this.issuerUniqueId = issuerUniqueId;
    }

    /**
     * An existing instance is returned unchanged, null maps to null, and anything else is parsed
     * as a sequence.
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
    public Asn1Primitive toASN1Primitive() {
        // Element order must match the parsing constructor. The unique id is appended only when
        // present, which keeps the sequence at 5 or 6 elements so parsing round-trips.
        ASN1EncodableVector vec = new ASN1EncodableVector();
        vec.add(new ASN1Integer(this.serialNumber));
        vec.add(new Asn1Utf8String(this.issuer));
        vec.add(this.startTime);
        vec.add(this.endTime);
        vec.add(this.publicKey);

        if (this.issuerUniqueId != null) {
            vec.add(new Asn1Utf8String(this.issuerUniqueId));
        }

        return new DERSequence(vec);
    }

    public Asn1Time getStartTime() {
        return this.startTime;
    }

    public byte[] getPublicKeyBytes() {
        return ArrayUtils.cloneBytes(this.publicKey.getBytes());
    }

    public String getIssuer() {
        return this.issuer;
    }

    public Asn1Time getEndTime() {
        return this.endTime;
    }

    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }
}
