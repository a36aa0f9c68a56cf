/*
 * Receives a folder once the work that produced it has finished.
 */
package cn.tortavan.unzip.rar;

public interface FolderResultListener<T> {
    void onComplete(T folder);
}
