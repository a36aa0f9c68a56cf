package cn.tortavan.unzip.rar;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface SourceProvider<T> {
  Source<T> source();
}
