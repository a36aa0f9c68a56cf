package cn.tortavan.unzip.rar;

/**
 * Marker for a value that a TypedProvider hands out later.
 */
public interface Deferred<T> {
}
