/*
 * Two outcomes for a waiting caller: a finished download, which may still carry an error, or this
 * callback's refusal or cancellation.
 */
package cn.tortavan.unzip.rar;

/**
 * Told when a shared image download ends (e is null on success; the data is then in DiskCache
 * under key), or that this callback was refused or cancelled.
 */
public interface ImageDownloadCallback {
    void onLoadFinished(String key, Exception e);

    void onFailure(Exception e);
}
