/*
 * A single callback, onStart, with no arguments and no result.
 */
package cn.tortavan.unzip.rar;

public interface StartableTask {
    void onStart();
}
