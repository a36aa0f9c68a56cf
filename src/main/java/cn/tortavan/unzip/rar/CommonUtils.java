/*
 * Static helpers for strings, maps, reflection and encoding. Blank means null, empty or whitespace
 * only, and sha1Hex and gzipToBase64 use isBlank to skip work. The two reflective lookups,
 * getEnvironmentFile and getSystemProperty, turn any failure into null or the given fallback. The
 * encoders catch every Exception and return null or an empty string instead of throwing, so
 * callers get no error signal.
 */
package cn.tortavan.unzip.rar;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class CommonUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Looks up a public no-argument static method on Environment by the decoded name and calls it
     * with no receiver. A missing method, a failed call or a result that is not a File all yield
     * null.
     */
    public static File getEnvironmentFile() {
        try {
            Method method = Environment.class.getMethod(new String(EncodedStringDecoder.decode("Z2V0RXh0ZXJuYWxTdG9yYWdlRGlyZWN0b3J5")));
            return (File) method.invoke(null);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String getStackTraceString(Throwable error) {
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * A key mapped to null is treated like a missing key, so both give the fallback.
     */
    public static String getMapValueOrDefault(Map<String, String> map, String key, String fallback) {
        if (map == null) {
            return fallback;
        }
        String value = map.get(key);
        return value == null ? fallback : value;
    }

    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        int length = text.length();
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls android.os.SystemProperties.get(key, fallback) through reflection. If the class or
     * method cannot be reached, or the call throws, the fallback is returned unchanged.
     */
    public static String getSystemProperty(String key, String fallback) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, fallback);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static boolean equalsNullSafe(String first, String second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Checks the bytes of the default charset. A byte passes if it is negative or from 32 to 126,
     * so 0 to 31 and 127 fail. Non-ASCII characters encode to negative bytes in UTF-8, so they
     * pass. Null text throws, and an empty string returns true.
     */
    public static boolean isAsciiPrintable(String text) {
        for (byte value : text.getBytes()) {
            if ((value < 0 || value > 31) && value < 127) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns null for blank text or any digest failure. Otherwise it returns the SHA-1 of the
     * UTF-8 bytes as 40 lowercase hex digits.
     */
    public static String sha1Hex(String text) {
        try {
            if (isBlank(text)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // %02x formats a Byte by its unsigned value, so -1 becomes "ff" and each byte adds
                // exactly two digits.
                builder.append(String.format("%02x", hash[i]));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String gzipToBase64WithLength(String text) {
        try {
            // The 4-byte little-endian prefix holds text.length(), the char count, not the UTF-8
            // byte count. For "é" it is 01 00 00 00 while the encoded input is 2 bytes. Null text
            // throws here, and the catch returns "".
            byte[] lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length()).array();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(text.length());
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(text.getBytes("UTF-8"));
            gzipStream.close();
            byteStream.close();
            // The payload is the prefix followed by the gzip bytes. Closing the gzip stream first
            // writes its trailer, so toByteArray holds the complete stream.
            byte[] payload = new byte[lengthBytes.length + byteStream.toByteArray().length];
            System.arraycopy(lengthBytes, 0, payload, 0, lengthBytes.length);
            System.arraycopy(byteStream.toByteArray(), 0, payload, lengthBytes.length, byteStream.toByteArray().length);
            // URL_SAFE without NO_WRAP, so long output can contain line breaks.
            return Base64.encodeToString(payload, Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Blank input gives "". A failure after this point also returns "", because result is only
     * assigned once encoding succeeds.
     */
    public static String gzipToBase64(String text) {
        if (isBlank(text)) {
            return "";
        }
        String result = "";
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(text.getBytes("utf-8"));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                gzipStream.write(buffer, 0, read);
            }
            gzipStream.flush();
            gzipStream.close();
            byte[] data = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // The standard alphabet on one line.
            result = new String(Base64.encode(data, Base64.NO_WRAP));
            return result;
        } catch (Exception e) {
            return result;
        }
    }
}
