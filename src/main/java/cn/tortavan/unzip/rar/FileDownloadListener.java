/*
 * Every callback receives the BaseDownloadTask it concerns, so one listener can serve several
 * tasks, and byte counts arrive as int. isInvalid is the only query; the other methods are void
 * notifications.
 */
package cn.tortavan.unzip.rar;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadLog;

/**
 * Subclasses must implement the abstract callbacks; the others do nothing unless overridden.
 */
public abstract class FileDownloadListener {
    public FileDownloadListener() {}

    /**
     * Priority is no longer supported; only a warning is logged.
     */
    public FileDownloadListener(int priority) {
        FileDownloadLog.w(this,
                "not handle priority any more");
    }

    /**
     * May throw any Throwable, so callers must catch it.
     */
    public void onBlockComplete(final BaseDownloadTask task) throws Throwable {
    }

    /**
     * Empty by default, so retries go unreported unless a subclass overrides this.
     */
    public void onRetry(final BaseDownloadTask task, final Throwable cause,
                           final int retryingTimes, final int soFarBytes) {

    }

    /**
     * Byte counts are int, limiting reported sizes to 2147483647 bytes.
     */
    public abstract void onProgress(final BaseDownloadTask task, final int currentBytes,
                                       final int totalBytes);

    public abstract void onPending(final BaseDownloadTask task, final int soFarBytes,
                                      final int totalBytes);

    /**
     * Abstract, so every listener must handle failures; e can be any Throwable.
     */
    public abstract void onError(final BaseDownloadTask task, final Throwable e);

    /**
     * contentLength is an int like the other byte counts; the default ignores the eTag and the
     * resume flag.
     */
    public void onConnected(final BaseDownloadTask task, final String eTag,
                               final boolean isContinue, final int blockIndex, final int contentLength) {
    }

    public abstract void onStarted(final BaseDownloadTask task);

    public abstract void onPaused(final BaseDownloadTask task, final int soFarBytes,
                                     final int totalBytes);

    public abstract void onCompleted(final BaseDownloadTask task);

    /**
     * Empty by default, so a cancel reaches a subclass only if it overrides this.
     */
    public void onCanceled(final BaseDownloadTask task) {
    }

    /**
     * By default a listener is always valid.
     */
    public boolean isInvalid() {
        return false;
    }
}
