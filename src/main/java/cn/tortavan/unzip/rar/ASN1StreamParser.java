package cn.tortavan.unzip.rar;

import java.io.IOException;

public interface ASN1StreamParser extends ASN1Primitive, ASN1Parser {
    /**
     * Reads the next primitive; read failures surface as IOException.
     */
    ASN1Primitive readObject() throws IOException;
}
