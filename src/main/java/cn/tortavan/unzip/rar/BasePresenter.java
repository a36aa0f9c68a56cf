/*
 * attachView and detachView mark the span during which a presenter may call its view.
 */
package cn.tortavan.unzip.rar;

/**
 * The presenter side of the app's MVP screens.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
