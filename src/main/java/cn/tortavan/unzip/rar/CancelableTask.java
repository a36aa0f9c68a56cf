/*
 * Work that a single cancel call can stop.
 */
package cn.tortavan.unzip.rar;

public interface CancelableTask {
    void cancel();
}
