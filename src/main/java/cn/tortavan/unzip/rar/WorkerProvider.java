package cn.tortavan.unzip.rar;

/**
 * Supplies a ReactiveSource of T through getWorker.
 */
public interface WorkerProvider<T> {
    ReactiveSource<T> getWorker();
}
