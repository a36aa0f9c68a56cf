/*
 * RxJava 1 plugin hooks for Single: creation, lifting an operator, subscription start, the
 * returned Subscription and subscription errors. They are deprecated and generic, so an override
 * must keep the same type signature.
 */
package cn.tortavan.unzip.rar;

import rx.Subscription;

/**
 * Every hook returns its argument unchanged, so a subclass overrides only the hooks it needs to
 * alter.
 */
public abstract class RxJavaSingleExecutionHook {
  @Deprecated
  public <T> rx.Single.OnSubscribe<T> onCreate(rx.Single.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  @Deprecated
  public <T, R> rx.Observable.Operator<? extends R, ? super T> onLift(rx.Observable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  @Deprecated
  public <T> Throwable onSubscribeError(Throwable error) {
    return error;
  }

  @Deprecated
  public <T> Subscription onSubscribeReturn(Subscription subscription) {
    return subscription;
  }

  @Deprecated
  public <T> rx.Observable.OnSubscribe<T> onSubscribeStart(rx.Single<? extends T> single, rx.Observable.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

}
