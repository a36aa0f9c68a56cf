/*
 * Writes the exception at warning level under tag 'SafeRunnable' and rethrows nothing.
 */
package cn.tortavan.unzip.rar;

import android.util.Log;

/**
 * Logs exceptions that a SafeRunnable caught.
 */
public final class ExceptionHandler {
    public static void handle(Exception e) {
        Log.w("SafeRunnable", "task failed", e);
    }
}
