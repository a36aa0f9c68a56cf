/*
 * closeQuietly ignores null, and any IOException from close is swallowed, so a failing close never
 * propagates, though unchecked exceptions still do.
 */
package cn.tortavan.unzip.rar;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
