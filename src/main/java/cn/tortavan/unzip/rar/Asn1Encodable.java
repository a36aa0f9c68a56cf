/*
 * Gives a writer both the text and the primitive form of such a string.
 */
package cn.tortavan.unzip.rar;

/**
 * A string-valued own primitive (UniversalString, T61String) that ASN1OutputStream can write.
 */
public interface Asn1Encodable {
    String getString();

    ASN1Object2 getPrimitive();
}
