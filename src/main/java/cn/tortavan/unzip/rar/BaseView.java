/*
 * What a presenter may ask of a screen: its context, toasts, a loading dialog and a generic error
 * state.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * The view side of the app's MVP screens.
 */
public interface BaseView {
    Context getViewContext();

    void showToast(String msg);

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showError();
}
