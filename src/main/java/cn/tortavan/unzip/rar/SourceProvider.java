/*
 * Supplies an RxJava ObservableSource of T through its single method.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.ObservableSource;

public interface SourceProvider<T> {
  ObservableSource<T> source();
}
