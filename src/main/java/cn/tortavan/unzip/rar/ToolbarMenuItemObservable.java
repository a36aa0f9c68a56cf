/*
 * Turns Toolbar menu item clicks into an RxJava Observable. Each subscription, made on the main
 * thread, installs a listener that passes clicked items to its observer. The observer receives
 * that listener as its disposable before the listener is attached, and disposing it clears the
 * toolbar's click listener.
 */
package cn.tortavan.unzip.rar;

import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class ToolbarMenuItemObservable extends Observable<MenuItem> {
  public final Toolbar toolbar;

  public ToolbarMenuItemObservable(Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override public void subscribeActual(Observer<? super MenuItem> observer) {
    // Off the main thread, the method returns before any listener is created or attached.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    ToolbarMenuItemObserver listener = new ToolbarMenuItemObserver(toolbar, observer);
    observer.onSubscribe(listener);
    // A toolbar keeps one click listener, so a later subscription replaces an earlier one.
    toolbar.setOnMenuItemClickListener(listener);
  }

  public static final class ToolbarMenuItemObserver extends MainThreadDisposable
      implements Toolbar.OnMenuItemClickListener {
    public final Toolbar toolbar;
    public final Observer<? super MenuItem> observer;

    public ToolbarMenuItemObserver(Toolbar toolbar, Observer<? super MenuItem> observer) {
      this.toolbar = toolbar;
      this.observer = observer;
    }

    @Override public void onDispose() {
      toolbar.setOnMenuItemClickListener(null);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
      // After disposal, the method returns false so the click is left unconsumed.
      if (!isDisposed()) {
        observer.onNext(item);
        return true;
      }
      return false;
    }
  }
}
