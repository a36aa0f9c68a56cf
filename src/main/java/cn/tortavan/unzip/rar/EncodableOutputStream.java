/*
 * ASN.1 output stream whose DER and DL variants are this same instance. Every object is written by
 * having its primitive's encoder encode into this stream, and a null object fails with an
 * IOException.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.OutputStream;

public class EncodableOutputStream extends ASN1OutputStream {
    public EncodableOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public ASN1OutputStream getDerOutputStream() {
        return this;
    }

    @Override
    public ASN1OutputStream getDlOutputStream() {
        return this;
    }

    @Override
    public void writeObject(Asn1Encodable object) throws IOException {
        if (object == null) {
            throw new IOException("null object detected");
        }
        object.getPrimitive().getEncoder().encode(this);
    }
}
