/*
 * Holds the content of an ASN.1 UniversalString as a byte array, builds instances from tagged
 * objects or encodings, and writes them through ASN1OutputStream. The constructor copies its input
 * and getBytes hands out copies, and equality and hashing both go by the bytes. getString renders
 * the whole encoding as hex, using the same encode path that serialisation uses.
 */
package cn.tortavan.unzip.rar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.util.Arrays;

public class UniversalString
    extends ASN1Object2
    implements Asn1Encodable {

  public static final char[] HEX_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  /**
   * Filled with a copy in the constructor; encode writes a further copy of it through getBytes.
   */
  public final byte[] bytes;

  public UniversalString(byte[] bitString) {
    this.bytes = Arrays.clone(bitString);
  }

  public static UniversalString getInstance(ASN1TaggedObject obj, boolean explicit) {
    ASN1Object o = obj.getObject();

    // Explicit tagging, or an object already of this type, goes through fromObject. Implicit
    // tagging rebuilds from the inner object's octets.
    if (explicit || o instanceof UniversalString) {
      return fromObject(o);
    } else {
      // This is a cast, not a conversion: an implicitly tagged inner object that is not an
      // ASN1OctetString throws ClassCastException.
      return new UniversalString(((ASN1OctetString) o).getOctets());
    }
  }

  public static UniversalString fromObject(Object obj) {
    // A null argument yields null rather than an exception.
    if (obj == null || obj instanceof UniversalString) {
      return (UniversalString) obj;
    }
    if (obj instanceof byte[]) {
      try {
        // A well-formed encoding of some other type fails this cast, and it is reported as
        // IllegalArgumentException in the same way as a parse error.
        return (UniversalString) ASN1Object2.fromByteArray((byte[]) obj);
      } catch (Exception e) {
        throw new IllegalArgumentException("encoding error getInstance: " + e.toString());
      }
    }
    throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
  }

  @Override
  public boolean asn1Equals(ASN1Object2 o) {
    if (!(o instanceof UniversalString)) {
      return false;
    }

    UniversalString other = (UniversalString) o;
    return Arrays.areEqual(bytes, other.bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public void encode(ASN1OutputStream out) throws IOException {
    // encodedLength must match what this writes: a tag byte, the length bytes, then the contents.
    out.writeEncoded(BERTags.UNIVERSAL_STRING, getBytes());
  }

  @Override
  public int encodedLength() {
    // For example, 3 content bytes with a one-byte length give 1 + 1 + 3 = 5.
    return 1 + LengthUtil.calculateBodyLength(bytes.length) + bytes.length;
  }

  @Override
  public boolean isConstructed() {
    return false;
  }

  /**
   * return a copy of the octets.
   */
  public byte[] getBytes() {
    return Arrays.clone(bytes);
  }

  @Override
  public String getString() {
    // The result is "#" followed by uppercase hex of the full encoding, including the tag and
    // length bytes.
    StringBuffer buf = new StringBuffer("#");
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    ASN1OutputStream aOut = new ASN1OutputStream(bOut);
    try {
      aOut.writeObject(this);
    } catch (IOException e) {
      // ByteArrayOutputStream does not throw, so this only handles the IOException that
      // writeObject declares.
      throw new ASN1ParsingException("internal error encoding BitString");
    }
    byte[] string = bOut.toByteArray();
    for (int i = 0; i != string.length; i++) {
      // The mask keeps only the high nibble after sign extension, so negative bytes still map to
      // 0-F.
      buf.append(HEX_DIGITS[(string[i] >>> 4) & 0xf]);
      // Low nibble. Example: the byte -85 (0xAB) gives 'A' from the line above and 'B' here.
      buf.append(HEX_DIGITS[string[i] & 0xf]);
    }
    return buf.toString();
  }

  @Override
  public String toString() {
    return getString();
  }
}
