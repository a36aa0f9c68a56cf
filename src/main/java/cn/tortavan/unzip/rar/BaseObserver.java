/*
 * RxJava observer base for backend calls. Subclasses handle onNext; an error shows its message as
 * a toast, and completion does nothing.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of backend calls: a failure is reported to the view, when there is one.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private final BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        // With a null view, errors pass silently.
        if (view != null) {
            view.showToast(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
