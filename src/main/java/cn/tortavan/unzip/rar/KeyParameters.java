/*
 * Holds a key's coefficient tables as byte arrays and converts them to and from an ASN.1 sequence.
 * Values come in either as short arrays, which RainbowUtil turns into bytes, or as a parsed
 * sequence. The getters convert the stored bytes back to shorts through RainbowUtil on each call.
 * toASN1Primitive writes the five elements in the order the sequence constructor reads them, so an
 * encoded object can be parsed back into the same fields.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.pqc.crypto.rainbow.util.RainbowUtil;

/**
 * The ASN.1 form is a sequence of version, document length, two tables of octet strings, and a
 * one-element sequence holding the scalar coefficients. Parsing and encoding both keep this order.
 */
public class KeyParameters
        extends
        ASN1Object {

    public ASN1Integer version;
    /**
     * Stays null when built from short arrays; encoding falls back to it only when version is
     * null.
     */
    public ASN1ObjectIdentifier oid;
    public ASN1Integer docLength;
    /**
     * Kept in byte form; each row becomes one octet string when encoded.
     */
    public byte[][] coeffQuadratic;
    public byte[][] coeffSingular;
    public byte[] coeffScalar;

    /**
     * Built from short arrays, always with version 0 and no oid.
     */
    public KeyParameters(int docLength, short[][] coeffQuadratic, short[][] coeffSingular, short[] coeffScalar) {
        this.version = new ASN1Integer(0L);
        this.docLength = new ASN1Integer(docLength);
        this.coeffQuadratic = RainbowUtil.convertArray(coeffQuadratic);
        this.coeffSingular = RainbowUtil.convertArray(coeffSingular);
        this.coeffScalar = RainbowUtil.convertArray(coeffScalar);
    }

    /**
     * Base constructor.
     *
     * @param seq The base object.
     */
    public KeyParameters(ASN1Sequence seq) {
        // Element 0 may be a plain integer or an object identifier, and exactly one of version
        // and oid gets set.
        if (seq.getObjectAt(0) instanceof ASN1Integer) {
            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        } else {
            this.oid = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }
        // Index 1 must be an integer, or ASN1Integer.getInstance rejects it with an exception.
        this.docLength = ASN1Integer.getInstance(seq.getObjectAt(1));
        ASN1Sequence coeffQuadraticSequence = ASN1Sequence.getInstance(seq.getObjectAt(2));
        this.coeffQuadratic = new byte[coeffQuadraticSequence.size()][];
        for (int i = 0; i < coeffQuadraticSequence.size(); i++) {
            this.coeffQuadratic[i] = ASN1OctetString.getInstance((coeffQuadraticSequence.getObjectAt(i))).getOctets();
        }
        // Unlike index 2, this element is cast directly rather than passed through getInstance, so
        // anything but a sequence fails with a ClassCastException.
        ASN1Sequence coeffSingularSequence = (ASN1Sequence) seq.getObjectAt(3);
        this.coeffSingular = new byte[coeffSingularSequence.size()][];
        for (int i = 0; i < coeffSingularSequence.size(); i++) {
            this.coeffSingular[i] = ASN1OctetString.getInstance((coeffSingularSequence.getObjectAt(i))).getOctets();
        }

        // The scalar coefficients sit inside their own sequence, and only that sequence's first element is read.
        ASN1OctetString coeffScalarOctets = ASN1OctetString.getInstance(((ASN1Sequence) seq.getObjectAt(4)).getObjectAt(0));
        this.coeffScalar = coeffScalarOctets.getOctets();
    }

    /**
     * Returns the argument itself when it is already a KeyParameters, null for null, and otherwise
     * hands it to ASN1Sequence.getInstance, which decides what input is accepted.
     */
    public static KeyParameters getInstance(Object obj) {
        KeyParameters tmpKeyParams = null;
        if (obj instanceof KeyParameters) {
            tmpKeyParams = (KeyParameters) obj;
        } else if (obj != null) {
            tmpKeyParams = new KeyParameters(ASN1Sequence.getInstance(obj));
        }

        return tmpKeyParams;
    }

    public short[][] getCoeffQuadratic() {
        return RainbowUtil.convertArray(this.coeffQuadratic);
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector encodableVector = new ASN1EncodableVector();
        // Element 0 is version when set, otherwise oid, mirroring the choice made when parsing.
        encodableVector.add((this.version != null) ? this.version : this.oid);
        encodableVector.add(this.docLength);
        ASN1EncodableVector coeffQuadraticVector = new ASN1EncodableVector();
        for (int i = 0; i != this.coeffQuadratic.length; i++) {
            coeffQuadraticVector.add(new DEROctetString(this.coeffQuadratic[i]));
        }
        // The quadratic rows become the sequence at index 2 and the singular rows the one at index
        // 3; an empty table gives an empty sequence.
        encodableVector.add(new DERSequence(coeffQuadraticVector));
        ASN1EncodableVector coeffSingularVector = new ASN1EncodableVector();
        for (int i = 0; i != this.coeffSingular.length; i++) {
            coeffSingularVector.add(new DEROctetString(this.coeffSingular[i]));
        }
        encodableVector.add(new DERSequence(coeffSingularVector));

        // Wrapping the scalar bytes in their own sequence lets index 4 be read back by the parsing
        // constructor.
        ASN1EncodableVector coeffScalarVector = new ASN1EncodableVector();
        coeffScalarVector.add(new DEROctetString(this.coeffScalar));
        encodableVector.add(new DERSequence(coeffScalarVector));

        return new DERSequence(encodableVector);
    }


    public short[] getCoeffScalar() {
        return RainbowUtil.convertArray(this.coeffScalar);
    }

    public short[][] getCoeffSingular() {
        return RainbowUtil.convertArray(this.coeffSingular);
    }

    public int getDocLength() {
        // BigInteger.intValue keeps only the low 32 bits, so a length beyond the int range does
        // not round-trip.
        return this.docLength.getValue().intValue();
    }

    /**
     * Null when element 0 was parsed as an object identifier.
     */
    public ASN1Integer getVersion() {
        return version;
    }
}
