package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1ParsingException;

public class StreamWrapper implements ASN1Streamable{

    public ByteInputStream stream;

    public StreamWrapper(ByteInputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream getInputStream() {
        return stream;
    }

    @Override
    public ASN1Object2 toASN1Primitive() {
        try {
            return parseASN1();
        }catch (IOException e){
            // toASN1Primitive cannot throw IOException, so the failure is rethrown unchecked with
            // the cause attached.
            throw new ASN1ParsingException("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }

    @Override
    public ASN1Object2 parseASN1() throws IOException {
        return new DefiniteLengthPrimitive(stream.OooO0o0());
    }
}
