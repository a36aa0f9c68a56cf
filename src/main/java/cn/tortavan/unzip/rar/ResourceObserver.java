/*
 * Base RxJava observer that owns its upstream subscription and a list of extra disposables, and
 * disposes them together. The upstream is accepted once through onSubscribe, which then calls the
 * onStart hook; subclasses supply onNext, onError and onComplete.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    public final ListCompositeDisposable resources = new ListCompositeDisposable();

    public void onStart() {
    }
    public final void addResource(@NonNull Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void dispose() {
        // DisposableHelper.dispose returns true only for the call that actually disposes upstream,
        // so the extra resources are disposed once and a later call does nothing.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }


    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce refuses and disposes a second subscription, and onStart is then not called
        // again.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }
}
