package cn.tortavan.unzip.rar;

/**
 * An interface representing a typed provider.
 *
 * @param <T> type of object this provider provides
 *
 */
public interface TypedProvider<T> {
    /**
     * Returns the provided value of type T wrapped in a Deferred.
     */
    Deferred<T> provide();
}
