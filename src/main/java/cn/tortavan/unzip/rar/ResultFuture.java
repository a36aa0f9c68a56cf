package cn.tortavan.unzip.rar;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

/**
 * A Future that is also a Glide Target for the same R.
 */
public interface ResultFuture<R> extends Future<R>,Target<R> {
}
