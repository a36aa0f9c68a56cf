package cn.tortavan.unzip.rar;

import io.reactivex.Observable;

/**
 * Supplies a Observable of T through getWorker.
 */
public interface WorkerProvider<T> {
    Observable<T> getWorker();
}
