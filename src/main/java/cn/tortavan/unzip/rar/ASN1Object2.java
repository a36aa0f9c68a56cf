/*
 * Subclasses supply encode, which writes their tag and contents through ASN1OutputStream;
 * getEncoded collects those bytes and toASN1Primitive re-parses them with BC, so the object can go
 * wherever BC expects an ASN1Object. fromByteArray goes the other way, turning BC's parse of raw
 * bytes back into one of the app's own types. Equality is left to each subclass's asn1Equals.
 */
package cn.tortavan.unzip.rar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUniversalString;

/**
 * Base of the app's own single-tag DER primitives (ASN1Boolean, UniversalString, T61String):
 * BC's ASN1Primitive cannot be extended outside its package, so these encode themselves through
 * ASN1OutputStream and hand BC the same bytes.
 */
public abstract class ASN1Object2 extends ASN1Object {

    public abstract boolean asn1Equals(ASN1Object2 o);

    public abstract void encode(ASN1OutputStream out) throws IOException;

    public abstract int encodedLength();

    public abstract boolean isConstructed();

    /**
     * Reads one BOOLEAN (tag 1) or UniversalString (tag 28) through BC's parser, which refuses
     * cut-off or trailing data.
     */
    public static ASN1Object2 fromByteArray(byte[] data) throws IOException {
        ASN1Primitive primitive = ASN1Primitive.fromByteArray(data);
        if (primitive instanceof DERUniversalString) {
            return new UniversalString(((DERUniversalString) primitive).getOctets());
        }
        if (primitive instanceof org.bouncycastle.asn1.ASN1Boolean) {
            // BC holds a BOOLEAN's one content byte privately; it is the last byte of the encoding.
            return ASN1Boolean.fromBytes(new byte[] {data[data.length - 1]});
        }
        // Any other parsed type is rejected; the message shows the first byte, which is the
        // encoding's tag byte.
        throw new IOException("unknown tag " + data[0]);
    }

    /**
     * This and getEncoder return the object itself, so ASN1OutputStream.writeObject ends up
     * calling this object's encode.
     */
    public ASN1Object2 getPrimitive() {
        return this;
    }

    public ASN1Object2 getEncoder() {
        return this;
    }

    @Override
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        encode(new ASN1OutputStream(bOut));
        return bOut.toByteArray();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            // A subclass whose bytes BC cannot parse fails here with an unchecked exception.
            return ASN1Primitive.fromByteArray(getEncoded());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only other ASN1Object2 instances can be equal; comparison with BC's own objects is
        // always false.
        return o instanceof ASN1Object2 && asn1Equals((ASN1Object2) o);
    }
}
