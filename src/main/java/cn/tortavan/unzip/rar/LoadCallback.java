/*
 * Receives the loaded ImageConfig on success, or the Exception on failure.
 */
package cn.tortavan.unzip.rar;

/**
 * Told when an image task has put its image in place, or failed.
 */
public interface LoadCallback {
    void onLoaded(ImageConfig image);

    void onFailure(Exception e);
}
