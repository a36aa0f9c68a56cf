/*
 * Every screen shares one start-up and tear-down order, plus helpers for navigation, a single
 * reused progress dialog, toasts, the soft keyboard, night mode and click timing. Before the
 * layout is built, onCreate adds the screen to AppManager and, when useEventBus() is true, to
 * AppEventBus. onDestroy removes both, after it has detached the presenter, unbound the views and
 * closed the dialog. Across calls the class keeps only the presenter fields, the dialog, a few
 * timestamps and one enabled flag.
 */
package cn.daltaro.zld.zip.zipcommonlib.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.tortavan.unzip.rar.AppEventBus;
import cn.tortavan.unzip.rar.AppManager;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.BaseView;
import cn.tortavan.unzip.rar.PermissionUtils;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.UriUtils;

/**
 * Screen base: shows getLayoutId(), binds the views, creates the presenter (initPresenter) and
 * attaches this screen to it, then runs the hooks. One member stands under each of the names the
 * screens call it by.
 */
public abstract class BaseActivity<P extends RxPresenter> extends AppCompatActivity implements BaseView {
    /**
     * Filled by initPresenter, or copied from presenter after it runs. If both stay null, onCreate
     * and onDestroy skip every presenter call.
     */
    public P mPresenter;
    public P presenter;
    /**
     * Both this and activity point at this screen and are set first in onCreate, so every hook can
     * use them.
     */
    public Context mContext;
    public FragmentActivity activity;
    private Unbinder unbinder;
    /**
     * Created on first use by showProgress and reused by every later spinner or bar, so this
     * screen owns at most one progress dialog.
     */
    private ProgressDialog progressDialog;
    private long recordedTime;
    /**
     * Holds the time in ms of the previous isFastClick call. It starts at 0, so the first call is
     * never fast: the gap from 0 is far above 500 ms.
     */
    private long lastClickTime;
    private long pauseTime;
    /**
     * isAvailable combines this flag with isReady. It stays true until setEnabledState(false) is
     * called.
     */
    private boolean enabledState = true;

    /**
     * Inflated by onCreate right after setupActivity, so it must be a real layout id.
     */
    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Override this to assign mPresenter or presenter. It runs after view binding and before
     * attachView.
     */
    public void initPresenter() {
    }

    public void initEventAndData() {
    }

    public void initEvent() {
    }

    public void initListener() {
    }

    /** Runs before the layout is set. */
    public void setupActivity() {
    }

    /** Runs after the other hooks. */
    public void onViewCreated() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        AppManager.getInstance().addActivity(this);
        if (useEventBus()) {
            AppEventBus.getInstance().register(this);
        }
        // No views are bound yet at this point, so code here must not touch ButterKnife fields.
        setupActivity();
        setContentView(getLayoutId());
        // Binding happens before initPresenter and before every hook, so all of them can use the
        // bound fields. The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        // If initPresenter filled mPresenter, that object wins. After these two steps both fields
        // hold the same object, or both hold null.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
        presenter = mPresenter;
        // attachView runs before initView, so any hook may already call the presenter.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // The hook order is fixed: initView, initData, initEventAndData, initEvent, initListener,
        // then onViewCreated. Work that a later hook depends on must go in an earlier one.
        initView();
        initData();
        initEventAndData();
        initEvent();
        initListener();
        onViewCreated();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, while the views and the bus registration are still in
        // place.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        unbinder.unbind();
        if (useEventBus()) {
            AppEventBus.getInstance().unregister(this);
        }
        // Closes a showing dialog so it is not left on a window that is going away.
        closeWheelProgressDialog();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Passing true asks for dark status-bar icons, suited to a light background. It applies to the
     * current window through the compat controller.
     */
    public void setStatusBarLight(boolean light) {
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }

    public void setLightStatusBar(boolean light) {
        setStatusBarLight(light);
    }

    public void openActivity(Class cls) {
        openActivity(cls, null);
    }

    /**
     * A null bundle starts the screen with no extras. Every open, launch and start alias ends
     * here.
     */
    public void openActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithExtras(Class cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void launchActivity(Class cls) {
        openActivity(cls);
    }

    public void launchActivityWithExtras(Class cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void startActivityByClass(Class cls) {
        openActivity(cls);
    }

    public void startActivityWithBundle(Class cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    /**
     * All dialog variants call this. A negative percent gives a spinner, and 0 or more gives a
     * horizontal bar at that value: showWheelProgressDialog(40, msg) gives a bar at 40 that back
     * cannot close. Nothing is shown while the activity is finishing.
     */
    private void showProgress(String msg, boolean cancelable, int percent) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(percent < 0 ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        if (percent >= 0) {
            progressDialog.setProgress(percent);
        }
        // Repeated calls reuse this one dialog, so a series of showWheelProgressDialog calls moves
        // a single bar.
        progressDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        showProgress(getString(cn.tortavan.unzip.rar.R.string.loading), true, -1);
    }

    @Override
    public void dismissLoadingDialog() {
        closeWheelProgressDialog();
    }

    public void showLoadingDialogOfNoCancelable() {
        showProgress(getString(cn.tortavan.unzip.rar.R.string.loading), false, -1);
    }

    public void dismissLoadingDialogOfNoCancelable() {
        closeWheelProgressDialog();
    }

    public void showLoadingCustomMsgDialog(String msg) {
        showProgress(msg, true, -1);
    }

    public void dismissLoadingCustomDialog() {
        closeWheelProgressDialog();
    }

    public void showWheelProgressDialog(int current, String msg) {
        showProgress(msg, false, current);
    }

    /**
     * Every dismiss variant ends here. It does nothing if no dialog was ever made or if the dialog
     * is already hidden, so a second call has no effect.
     */
    public void closeWheelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public FragmentActivity getViewContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    /**
     * These BaseView callbacks do nothing by default. A screen overrides the ones it needs.
     */
    public void showLoading() {
    }

    @Override
    public void showError() {
    }

    public void showNormal() {
    }

    public void reload() {
    }

    public void showLoginView() {
    }

    public void showLogoutView() {
    }

    public void showCollectSuccess() {
    }

    public void showCancelCollectSuccess() {
    }

    /**
     * Changes the default night mode for the whole app, then calls recreate() so this screen is
     * rebuilt in the new mode. onCreate and all its hooks run again.
     */
    public void useNightMode(boolean nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        recreate();
    }

    /**
     * Uses the view's window token, so any attached view in the window will do.
     */
    public void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focus is requested first because the keyboard attaches to the focused view.
     */
    public void showSoftInput(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns false once finish() has been called or the activity is destroyed. Check it before
     * touching the UI from a late callback.
     */
    public boolean isReady() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isAvailable() {
        return isReady() && enabledState;
    }

    /** Whether the storage permissions are granted; the request code only names the request. */
    public boolean isAllowed(int requestCode) {
        return PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasPermissions(int requestCode) {
        return isAllowed(requestCode);
    }

    public void setEnabledState(boolean enabled) {
        enabledState = enabled;
    }

    public long getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(long time) {
        recordedTime = time;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /** True for a click within 500 ms of the one before. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is stored on every call, fast or not. Taps at T, T+400 and T+1000 ms give
        // false, true, false, and taps always 400 ms apart stay fast for good.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public boolean shouldRecordPause() {
        return !isFinishing();
    }

    public void setPauseTime(long time) {
        pauseTime = time;
    }

    /**
     * Stores the flag through SpUtils under the key "is_praised".
     */
    public void setPraised(boolean praised) {
        SpUtils.put("is_praised", praised);
    }

    /** Records the praise and opens the app's page in the app market. */
    public void goToPraise(boolean praised) {
        setPraised(praised);
        UriUtils.goToAppMarket(this);
    }

    /** True for screens with EventBus subscriber methods; they are registered while open. */
    public boolean useEventBus() {
        // onCreate and onDestroy both read this, so it must return the same value each time for
        // register and unregister to pair up.
        return false;
    }

    /**
     * Passing false leaves the screen open.
     */
    public void exitPage(boolean isFinish) {
        if (isFinish) {
            finish();
        }
    }

    public void delayFinish(long delayMillis) {
        // The post goes to the main looper, so finish runs on the UI thread after delayMillis. It
        // is not removed in onDestroy, so it still fires if the screen has already closed.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, delayMillis);
    }
}
