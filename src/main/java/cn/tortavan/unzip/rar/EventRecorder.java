/*
 * Logs at warning level under tag 'Pay'; a null context drops the bizId prefix, giving
 * 'category/event'.
 */
package cn.tortavan.unzip.rar;

import android.util.Log;

/**
 * Records payment-flow errors in the log.
 */
public final class EventRecorder {
    public static void recordException(BizContext context, String category, String event, Throwable t) {
        Log.w("Pay", (context == null ? "" : context.bizId + " ") + category + "/" + event, t);
    }
}
