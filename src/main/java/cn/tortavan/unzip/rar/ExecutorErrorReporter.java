/*
 * Writes non-null throwables at error level under tag 'ThreadPool', so callers may pass null
 * without checking.
 */
package cn.tortavan.unzip.rar;

import android.util.Log;

/**
 * Logs a throwable that ended a pool task; a normal end (null) is not logged.
 */
public final class ExecutorErrorReporter {
    public static void report(Throwable t) {
        if (t != null) {
            Log.e("ThreadPool", "task failed", t);
        }
    }
}
