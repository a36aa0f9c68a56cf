/*
 * Both methods write the throwable at error level under tag 'RichText' with a fixed message.
 */
package cn.tortavan.unzip.rar;

import android.util.Log;

/**
 * Logs errors of the rich-text image cache and loader.
 */
public final class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("RichText", "image task failed", t);
    }

    public static void logError(Throwable t) {
        log(t);
    }
}
