package cn.tortavan.unzip.rar;

/**
 * Subclasses must implement the abstract callbacks; the others do nothing unless overridden.
 */
public abstract class DownloadListener2 {
    public DownloadListener2() {}

    /**
     * Priority is no longer supported; only a warning is logged.
     */
    public DownloadListener2(int priority) {
        DownloadLogger.warn(this,
                "not handle priority any more");
    }

    /**
     * May throw any Throwable, so callers must catch it.
     */
    public void onBlockComplete(final DownloadTask task) throws Throwable {
    }

    public void onRetry(final DownloadTask task, final Throwable cause,
                           final int retryingTimes, final int soFarBytes) {

    }

    /**
     * Byte counts are int, limiting reported sizes to 2147483647 bytes.
     */
    public abstract void onProgress(final DownloadTask task, final int currentBytes,
                                       final int totalBytes);

    public abstract void onPending(final DownloadTask task, final int soFarBytes,
                                      final int totalBytes);

    public abstract void onError(final DownloadTask task, final Throwable e);

    public void onConnected(final DownloadTask task, final String eTag,
                               final boolean isContinue, final int blockIndex, final int contentLength) {
    }

    public abstract void onStarted(final DownloadTask task);

    public abstract void onPaused(final DownloadTask task, final int soFarBytes,
                                     final int totalBytes);

    public abstract void onCompleted(final DownloadTask task);

    public void onCanceled(final DownloadTask task) {
    }

    /**
     * By default a listener is always valid.
     */
    public boolean isInvalid() {
        return false;
    }
}
