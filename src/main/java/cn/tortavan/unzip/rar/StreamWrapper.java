/*
 * Adapts an InputStream to Bouncy Castle's ASN1OctetStringParser. getOctetStream hands out the
 * live stream, while getLoadedObject reads everything left in it into a DEROctetString. Both share
 * one stream, so bytes already read through getOctetStream are missing from the loaded object.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.ASN1OctetStringParser;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.io.Streams;

public class StreamWrapper implements ASN1OctetStringParser{

    public InputStream stream;

    public StreamWrapper(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream getOctetStream() {
        return stream;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            // Turns the checked IOException into the unchecked ASN1ParsingException, because
            // toASN1Primitive cannot throw IOException.
            return getLoadedObject();
        }catch (IOException e){
            throw new ASN1ParsingException("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive getLoadedObject() throws IOException {
        // Reads the stream to its end; a second call sees only what is left.
        return new DEROctetString(Streams.readAll(stream));
    }
}
