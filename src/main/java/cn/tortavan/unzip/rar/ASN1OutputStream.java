/*
 * Writes DER tag-length-contents triples straight to a wrapped stream for the app's ASN1Object2
 * subclasses, which call writeEncoded from their encode methods.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.OutputStream;

/**
 * DER writer for the app's own ASN1Object2 primitives (BC keeps its writeEncoded package-private).
 */
public class ASN1OutputStream {
    public final OutputStream out;

    public ASN1OutputStream(OutputStream out) {
        this.out = out;
    }

    /**
     * The DER and DL views are this same writer, so both forms are written identically.
     */
    public ASN1OutputStream getDerOutputStream() {
        return this;
    }

    public ASN1OutputStream getDlOutputStream() {
        return this;
    }

    public void writeObject(Asn1Encodable object) throws IOException {
        object.getPrimitive().getEncoder().encode(getDerOutputStream());
    }

    /**
     * Tag byte, then the length (short form below 128, else 0x80 | count and big-endian bytes),
     * then the contents.
     */
    public void writeEncoded(int tag, byte[] contents) throws IOException {
        out.write(tag);
        // count is the number of length bytes after the first; zero selects the short form.
        int count = LengthUtil.calculateBodyLength(contents.length) - 1;
        if (count == 0) {
            out.write(contents.length);
        } else {
            out.write(0x80 | count);
            // For 300 content bytes with count 2 the loop shifts by 8 and then 0, so 0x82, 0x01,
            // 0x2C are written; write keeps only the low 8 bits of each value.
            for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
                out.write(contents.length >> shift);
            }
        }
        out.write(contents);
    }
}
