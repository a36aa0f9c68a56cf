package cn.tortavan.unzip.rar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Base of the app's own single-tag DER primitives (ASN1Boolean, DerBitString, OctetString2):
 * BC's ASN1Primitive cannot be extended outside its package, so these encode themselves through
 * ASN1OutputStream and hand BC the same bytes.
 */
public abstract class ASN1Object2 extends ASN1Object {

    public abstract boolean asn1Equals(ASN1Object2 o);

    public abstract void encode(ASN1OutputStream out) throws IOException;

    public abstract int encodedLength();

    public abstract boolean isConstructed();

    /**
     * Reads one definite-length BOOLEAN (tag 1) or UniversalString (tag 28).
     */
    public static ASN1Object2 fromByteArray(byte[] data) throws IOException {
        int pos = 2;
        int length = data[1] & 0xff;
        if (length > 127) {
            length = 0;
            for (int end = 2 + (data[1] & 0x7f); pos < end; pos++) {
                length = (length << 8) | (data[pos] & 0xff);
            }
        }
        byte[] contents = Arrays.copyOfRange(data, pos, pos + length);
        switch (data[0]) {
            case 1:
                return ASN1Boolean.fromBytes(contents);
            case 28:
                return new DerBitString(contents);
            default:
                throw new IOException("unknown tag " + data[0]);
        }
    }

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
            return ASN1Primitive.fromByteArray(getEncoded());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ASN1Object2 && asn1Equals((ASN1Object2) o);
    }
}
