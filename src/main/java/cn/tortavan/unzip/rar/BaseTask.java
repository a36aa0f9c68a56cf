package cn.tortavan.unzip.rar;

/**
 * Marker for tasks.
 */
public interface BaseTask {
}
