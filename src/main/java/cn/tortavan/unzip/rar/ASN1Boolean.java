/*
 * Represents an ASN.1 BOOLEAN as one content byte, where zero is false and any other value is
 * true. The factories return the shared TRUE and FALSE objects for 0x00 and 0xFF and allocate only
 * for other nonzero bytes. getInstance and getInstanceFromTagged turn Bouncy Castle booleans,
 * encoded bytes and tagged objects into this type, and encode writes the byte under the BOOLEAN
 * tag.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.util.Arrays;

public class ASN1Boolean extends ASN1Object2 {

    /**
     * Canonical content bytes; the constructors store these shared arrays rather than copies.
     */
    public static final byte[] TRUE_VALUE = new byte[] { (byte) 0xff };
    public static final byte[] FALSE_VALUE = new byte[] { 0 };
    public final byte[] value;

    public ASN1Boolean(boolean value) {
         this.value = value ? ASN1Boolean.TRUE_VALUE : ASN1Boolean.FALSE_VALUE;
    }

    public ASN1Boolean(byte[] value) {
        if (value.length != 1) {
            throw new IllegalArgumentException("byte value should have 1 byte in it");
        }
        // 0x00 and 0xFF reuse the shared arrays; any other nonzero byte goes through
        // Arrays.clone and still counts as true.
        if (value[0] == 0) {
            this.value = FALSE_VALUE;
        } else if ((value[0] & 0xff) == 0xff) {
            this.value = TRUE_VALUE;
        } else {
            this.value = Arrays.clone(value);
        }
    }

    /**
     * Applies the same one-byte check as the byte[] constructor, but returns the shared FALSE or
     * TRUE for 0x00 or 0xFF, so only other nonzero bytes allocate.
     */
    public static ASN1Boolean fromBytes(byte[] value)
    {
        if (value.length != 1) {
            throw new IllegalArgumentException("BOOLEAN value should have 1 byte in it");
        }

        if (value[0] == 0) {
            return FALSE;
        } else if ((value[0] & 0xff) == 0xff) {
            return TRUE;
        } else {
            return new ASN1Boolean(value);
        }
    }

    public static ASN1Boolean getInstanceFromTagged(
            ASN1TaggedObject taggedObject,
            boolean explicit) {
        ASN1Object object = taggedObject.getObject();

        // Explicit tagging, or an already decoded boolean, goes through getInstance; under
        // implicit tagging the object is cast to an octet string whose octets must be exactly one
        // byte.
        if (explicit || object instanceof ASN1Boolean) {
            return getInstance(object);
        }

        return fromBytes(((ASN1OctetString) object).getOctets());
    }

    public static ASN1Boolean fromInt(int value) {
        return (0 != value) ? TRUE : FALSE;
    }

    public static ASN1Boolean fromBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static ASN1Boolean getInstance(Object obj) {

        // A null argument returns null instead of throwing.
        if (obj == null || (obj instanceof ASN1Boolean)) {
            return (ASN1Boolean)obj;
        } else if (obj instanceof org.bouncycastle.asn1.ASN1Boolean) {
            // BC's own BOOLEAN, as BC's parser gives it
            return fromBoolean(((org.bouncycastle.asn1.ASN1Boolean) obj).isTrue());
        } else if (obj instanceof byte[]) {

            byte[] enc = (byte[])obj;

            try {
                // Parses a complete encoding; if the parse yields a different ASN.1 type, the cast
                // throws ClassCastException.
                return (ASN1Boolean) fromByteArray(enc);
            }
            catch (IOException e) {
                throw new IllegalArgumentException("failed to construct boolean from byte[]: " + e.getMessage());
            }
        }
        else {
            throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
        }

    }

    @Override
    public boolean asn1Equals(ASN1Object2 o) {
        return (o instanceof ASN1Boolean)
                && value[0] == ((ASN1Boolean)o).value[0];
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        out.writeEncoded(BERTags.BOOLEAN, value);
    }

    @Override
    public int encodedLength() {
        // One tag byte, one length byte and the single content byte: 1 + 1 + 1.
        return 3;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    public boolean isTrue() {
        return (value[0] != 0);
    }

    @Override
    public int hashCode() {
        // Returns the raw byte, so FALSE hashes to 0 and TRUE (0xFF as a signed byte) hashes to
        // -1, using the same byte that asn1Equals compares.
        return value[0];
    }

    @Override
    public String toString() {
        return (value[0] != 0) ? "TRUE" : "FALSE";
    }
    /**
     * Must stay below TRUE_VALUE and FALSE_VALUE, because static fields initialize in textual
     * order and the constructor reads those arrays.
     */
    public static final ASN1Boolean FALSE = new ASN1Boolean(false);
    public static final ASN1Boolean TRUE = new ASN1Boolean(true);
}
