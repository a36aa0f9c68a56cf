/*
 * Logs a caught exception as a warning under the Pay tag.
 */
package cn.tortavan.unzip.rar;

import android.util.Log;

public final class TraceLogger {
    public static void logException(Throwable t) {
        Log.w("Pay", "result parse failed", t);
    }
}
