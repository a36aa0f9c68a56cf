/*
 * Turns layout changes of one view into an RxJava stream. Each subscriber gets its own listener,
 * which emits Notification.INSTANCE on every layout pass and removes itself from the view when
 * disposed.
 */
package cn.tortavan.unzip.rar;

import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

public final class ViewLayoutChangeObservable extends Observable<Object> {
    public final View view;

    public ViewLayoutChangeObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // checkMainThread refuses subscriptions made off the main thread. onSubscribe runs before
        // the listener is added, so the observer can dispose before any event arrives.
        if (Preconditions.checkMainThread(observer)) {
            LayoutChangeObserver listener = new LayoutChangeObserver(view, observer);
            observer.onSubscribe(listener);
            view.addOnLayoutChangeListener(listener);
        }
    }

    public static final class LayoutChangeObserver extends MainThreadDisposable implements View.OnLayoutChangeListener {
        public final Observer<? super Object> observer;
        public final View view;

        public LayoutChangeObserver(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override // android.view.View.OnLayoutChangeListener
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Guards against a layout callback that arrives after disposal but before onDispose
            // has removed the listener.
            if (!isDisposed()) {
                this.observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        public void onDispose() {
            this.view.removeOnLayoutChangeListener(this);
        }
    }
}
