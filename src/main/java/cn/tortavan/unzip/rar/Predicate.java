/*
 * A single-method test on an item, used to pass match conditions as values.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.Keep;
import androidx.annotation.RecentlyNonNull;

@Keep
public interface Predicate<T> {
  @RecentlyNonNull
  @Keep
  boolean apply(@RecentlyNonNull T item);
}
