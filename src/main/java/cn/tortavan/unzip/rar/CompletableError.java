/*
 * RxJava 2 Completable that, on each subscription, asks its supplier for a Throwable and emits it
 * as the error; a null result or a throw from the supplier becomes the error instead.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class CompletableError extends Completable {
   public final Callable<? extends Throwable> errorSupplier;

   public CompletableError(Callable<? extends Throwable> errorSupplier) {
      this.errorSupplier = errorSupplier;
   }

   @Override
   public void subscribeActual(CompletableObserver listener) {
      Throwable error;
      try {
         error = ObjectHelper.requireNonNull(this.errorSupplier.call(), "The error returned is null");
      } catch (Throwable ex) {
         error = ex;
         Exceptions.throwIfFatal(ex);
      }

      // EmptyDisposable.error signals onSubscribe with an empty disposable before onError, as the
      // Completable protocol requires.
      EmptyDisposable.error(error, listener);
   }
}
