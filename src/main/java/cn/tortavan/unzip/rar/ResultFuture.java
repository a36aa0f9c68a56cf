package cn.tortavan.unzip.rar;

import java.util.concurrent.Future;

/**
 * A Future that is also a ResultTarget for the same R.
 */
public interface ResultFuture<R> extends Future<R>,ResultTarget<R> {
}
