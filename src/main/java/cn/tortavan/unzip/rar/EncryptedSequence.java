/*
 * Models an ASN.1 SEQUENCE of a version, optional algorithm parameters, a DigestInfo and a salt
 * octet string, and converts it to and from its DER form. The value constructor builds it from
 * fields, while the sequence constructor and getInstance parse it. toASN1Primitive writes the
 * elements back in the same order.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

public class EncryptedSequence extends ASN1Object {
    public static final int VERSION_0 = 0;
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
    public DigestInfo digest;
    public AlgorithmIdentifier parameters;
    public ASN1OctetString salt;
    public ASN1Integer version;

    public EncryptedSequence(int version, AlgorithmIdentifier parameters, DigestInfo digest, byte[] salt) {
        this.version = new ASN1Integer(version);
        // Parameters are kept only for version 2 and dropped for any other version, so
        // toASN1Primitive then writes a three-element sequence.
        if (version == VERSION_2) {
            this.parameters = parameters;
        }
        this.digest = digest;
        this.salt = new DEROctetString(salt);
    }

    public EncryptedSequence(ASN1Sequence seq) {
        // A size outside 3 to 4 is rejected before any element is read, so a two-element sequence
        // fails here rather than on a missing index.
        if (seq.size() > 4 || seq.size() < 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        int offset = 0;
        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        // The parameters element is only present in four-element sequences
        if (seq.size() == 4) {
            // Shifts digest and salt by one slot. In a four-element sequence the digest is read
            // from index 2 and the salt from index 3; in a three-element one they come from 1 and
            // 2.
            offset = 1;
            this.parameters = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        }
        this.digest = DigestInfo.getInstance(seq.getObjectAt(offset + 1));
        this.salt = ASN1OctetString.getInstance(seq.getObjectAt(offset + 2));
    }

    public static EncryptedSequence getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing instance unchanged and null for null. Any other object is parsed as a
     * sequence.
     */
    public static EncryptedSequence getInstance(Object obj) {
        if (obj instanceof EncryptedSequence) {
            return (EncryptedSequence) obj;
        }
        if (obj != null) {
            return new EncryptedSequence(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public DigestInfo getDigest() {
        return this.digest;
    }

    public ASN1Integer getVersion() {
        return this.version;
    }

    public AlgorithmIdentifier getParameters() {
        return this.parameters;
    }

    public ASN1OctetString getSalt() {
        return this.salt;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.version);
        if (this.parameters != null) {
            v.add(this.parameters);
        }
        v.add(this.digest);
        v.add(this.salt);
        return new DERSequence(v);
    }
}
