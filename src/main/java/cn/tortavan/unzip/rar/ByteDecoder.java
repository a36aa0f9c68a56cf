/*
 * Turns inline image text into bytes for the image loader.
 */
package cn.tortavan.unzip.rar;

import android.util.Base64;

/**
 * Decodes a base64 image source, with or without its "data:...;base64," head.
 */
public final class ByteDecoder {
    public static byte[] decode(String source) {
        // For "data:image/png;base64,AAAA" start is 15, so decoding begins at index 22, past the
        // seven characters of "base64,".
        int start = source.indexOf("base64,");
        return Base64.decode(start < 0 ? source : source.substring(start + 7), Base64.DEFAULT);
    }
}
