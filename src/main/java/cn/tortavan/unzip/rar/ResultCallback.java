/*
 * Generic single-method callback; the caller chooses the result type T.
 */
package cn.tortavan.unzip.rar;

/**
 * Receives the result of an asynchronous request.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
