/*
 * attachView stores the view and builds an RxPermissions from its context only for a BaseView, so
 * rxPermissions stays null for other views. detachView clears the composite, which disposes the
 * subscriptions but leaves the composite usable, and then drops the view.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the view, the backend, a permission requester on the view's screen and
 * the subscriptions that detachView disposes.
 */
public class RxPresenter<V> implements BasePresenter<V> {
    public V mView;
    public DataManager mDataManager = DataManager.getInstance();
    public RxPermissions rxPermissions;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
        if (view instanceof BaseView) {
            rxPermissions = new RxPermissions(((BaseView) view).getViewContext());
        }
    }

    @Override
    public void detachView() {
        disposables.clear();
        mView = null;
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        // Same as addSubscribe under another name.
        addSubscribe(disposable);
    }
}
