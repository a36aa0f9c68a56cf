/*
 * decode never returns: it throws UnsupportedOperationException for every argument, null included.
 */
package cn.tortavan.unzip.rar;

/**
 * Stands where the code decodes its own hidden literals. By the project's rules it decodes
 * nothing: every call fails, and callers take their failure path.
 */
public final class EncodedStringDecoder {
    public static byte[] decode(String encoded) {
        throw new UnsupportedOperationException("hidden literals are not decoded");
    }
}
