/*
 * Declares an encodable, in-memory representable parser that hands out ASN.1 objects through
 * readObject.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.InMemoryRepresentable;

public interface ASN1StreamParser extends ASN1Encodable, InMemoryRepresentable {
    ASN1Encodable readObject() throws IOException;
}
