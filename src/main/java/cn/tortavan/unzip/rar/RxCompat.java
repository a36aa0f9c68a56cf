package cn.tortavan.unzip.rar;

/**
 * Every hook returns its argument unchanged, so a subclass overrides only the hooks it needs to
 * alter.
 */
public abstract class RxCompat {
  @Deprecated
  public <T> rx.OooO.oo0o0Oo<T> wrapObservable(rx.OooO.oo0o0Oo<T> observable) {
    return observable;
  }

  @Deprecated
  public <T, R> rx.OooO0OO.OooO0OO_2<? extends R, ? super T> wrapOperator(rx.OooO0OO.OooO0OO_2<? extends R, ? super T> operator) {
    return operator;
  }

  @Deprecated
  public <T> Throwable wrapError(Throwable error) {
    return error;
  }

  @Deprecated
  public <T> SingleSource wrapSingle(SingleSource single) {
    return single;
  }

  @Deprecated
  public <T> rx.OooO0OO.OooO00o<T> wrapSubscriber(rx.OooO<? extends T> observable, rx.OooO0OO.OooO00o<T> subscriber) {
    return subscriber;
  }

}
