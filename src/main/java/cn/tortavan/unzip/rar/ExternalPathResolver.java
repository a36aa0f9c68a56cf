/*
 * Reads a file under the external storage root as a UTF-8 string with surrounding whitespace
 * trimmed.
 */
package cn.tortavan.unzip.rar;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text of a file given by its path under external storage; a missing or unreadable
 * file gives "".
 */
public final class ExternalPathResolver {
    public static String resolve(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from length() once, so a file that grows during the read is cut
            // short.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (n < data.length) {
                int read = in.read(data, n, data.length - n);
                if (read < 0) {
                    break;
                }
                n += read;
            }
            // Only the n bytes actually read are decoded.
            return new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
