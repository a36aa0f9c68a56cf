/*
 * Observable that emits Notification.INSTANCE each time the navigation button of a platform
 * Toolbar is clicked, on API 21 and above. Subscribing must happen on the main thread. The click
 * listener is also the Disposable handed to the observer, and disposing it removes the listener
 * from the toolbar. setNavigationOnClickListener replaces any earlier listener, so only the latest
 * subscriber receives clicks.
 */
package cn.tortavan.unzip.rar;

import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.jakewharton.rxbinding2.internal.Notification;

@RequiresApi(21)
public final class ToolbarNavigationObservable extends Observable<Object> {

    public final Toolbar toolbar;

    public ToolbarNavigationObservable(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread, checkMainThread reports an error to the observer and the
        // subscription stops here.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        NavigationClickListener listener = new NavigationClickListener(toolbar, observer);
        // The observer gets its Disposable before the listener is installed, so it can dispose
        // before any click arrives.
        observer.onSubscribe(listener);
        toolbar.setNavigationOnClickListener(listener);
    }

    public static final class NavigationClickListener extends MainThreadDisposable
            implements View.OnClickListener {
        public final Toolbar toolbar;
        public final Observer<? super Object> observer;

        public NavigationClickListener(Toolbar toolbar, Observer<? super Object> observer) {
            this.toolbar = toolbar;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread, whichever thread disposed it.
            toolbar.setNavigationOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}
