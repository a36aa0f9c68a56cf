package cn.tortavan.unzip.rar;

/**
 * Marker for result callbacks.
 */
public interface Callback {
}
