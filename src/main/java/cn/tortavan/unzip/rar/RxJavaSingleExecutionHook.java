package cn.tortavan.unzip.rar;

import rx.Subscription;

/**
 * Every hook returns its argument unchanged, so a subclass overrides only the hooks it needs to
 * alter.
 */
public abstract class RxJavaSingleExecutionHook {
  @Deprecated
  public <T> rx.Single.OnSubscribe<T> wrapObservable(rx.Single.OnSubscribe<T> observable) {
    return observable;
  }

  @Deprecated
  public <T, R> rx.Observable.Operator<? extends R, ? super T> wrapOperator(rx.Observable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  @Deprecated
  public <T> Throwable wrapError(Throwable error) {
    return error;
  }

  @Deprecated
  public <T> Subscription wrapSingle(Subscription single) {
    return single;
  }

  @Deprecated
  public <T> rx.Observable.OnSubscribe<T> wrapSubscriber(rx.Single<? extends T> observable, rx.Observable.OnSubscribe<T> subscriber) {
    return subscriber;
  }

}
