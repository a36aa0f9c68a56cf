/*
 * Observable that emits no items: each subscriber first gets an already-disposed Disposable, then
 * receives through onError the Throwable that the supplier returns when called at subscription
 * time. If the supplier returns null, a NullPointerException is delivered instead.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ErrorSource<T> extends Observable<T> {

  public final Callable<? extends Throwable> errorSupplier;

  public ErrorSource(Callable<? extends Throwable> errorSupplier) {
    this.errorSupplier = errorSupplier;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    observer.onSubscribe(io.reactivex.disposables.Disposables.disposed());

    Throwable error;
    try {
      error = ObjectHelper.requireNonNull(errorSupplier.call(),
          "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
    } catch (Throwable t) {
      error = t;
      // Fatal errors such as VirtualMachineError are rethrown here rather than passed to onError.
      Exceptions.throwIfFatal(t);
    }

    observer.onError(error);
  }

}
