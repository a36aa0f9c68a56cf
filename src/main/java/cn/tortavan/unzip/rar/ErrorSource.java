package cn.tortavan.unzip.rar;

import java.util.concurrent.Callable;

public final class ErrorSource<T> extends ReactiveSource<T> {

  public final Callable<? extends Throwable> errorSupplier;

  public ErrorSource(Callable<? extends Throwable> errorSupplier) {
    this.errorSupplier = errorSupplier;
  }

  @Override
  public void subscribeActual(EventObserver<? super T> observer) {
    // onSubscribe is signalled before the supplier runs, so observers always see it ahead of
    // onError. This holds even when the supplier throws.
    observer.onSubscribe(io.reactivex.disposables.OooO00o.OooO00o());

    Throwable error;
    try {
      error = ArgChecks.requireNonNull(errorSupplier.call(),
          "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
    } catch (Throwable t) {
      error = t;
      RxPlugins.throwIfFatal(t);
    }

    observer.onError(error);
  }

}
