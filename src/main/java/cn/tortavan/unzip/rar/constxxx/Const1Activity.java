/*
 * An activity built on BaseActivity whose only own choices are the layout returned by getLayoutId
 * and the empty initView, initEventAndData and initPresenter hooks. Each other override forwards
 * its arguments unchanged to the superclass and returns the superclass result. Lifecycle, dialogs,
 * navigation, menus and window features therefore behave as BaseActivity and AppCompat define
 * them, and new behavior belongs before or after those super calls.
 */
package cn.tortavan.unzip.rar.constxxx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.SharedElementCallback;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

public class Const1Activity extends BaseActivity {

  /**
   * Left empty, so this class looks up and configures no views of its own.
   */
  @Override
  public void initView() {
  }

  /**
   * Also empty, so this class attaches no listeners and loads no data.
   */
  @Override
  public void initEventAndData() {
  }

  @Override
  public void addContentView(View view, ViewGroup.LayoutParams params) {
    super.addContentView(view, params);
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
  }

  @Override
  public void closeOptionsMenu() {
    super.closeOptionsMenu();
  }

  @Override
  public void closeWheelProgressDialog() {
    super.closeWheelProgressDialog();
  }

  @Override
  public void dismissLoadingCustomDialog() {
    super.dismissLoadingCustomDialog();
  }

  @Override
  public void dismissLoadingDialog() {
    super.dismissLoadingDialog();
  }

  @Override
  public void dismissLoadingDialogOfNoCancelable() {
    super.dismissLoadingDialogOfNoCancelable();
  }

  /**
   * Returning the superclass value keeps the usual meaning: true when a view or the activity
   * consumed the key event, false otherwise.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  /**
   * AppCompat routes content views, the support action bar and night mode through this delegate,
   * so returning super's instance keeps those calls consistent.
   */
  @Override
  @NonNull
  public AppCompatDelegate getDelegate() {
    return super.getDelegate();
  }

  @Nullable
  @Override
  public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
    return super.getDrawerToggleDelegate();
  }

  @NonNull
  @Override
  public MenuInflater getMenuInflater() {
    return super.getMenuInflater();
  }

  @Override
  public Resources getResources() {
    return super.getResources();
  }

  @Nullable
  @Override
  public ActionBar getSupportActionBar() {
    return super.getSupportActionBar();
  }

  @Nullable
  @Override
  public Intent getSupportParentActivityIntent() {
    return super.getSupportParentActivityIntent();
  }

  @Override
  public FragmentActivity getViewContext() {
    return super.getViewContext();
  }

  @Override
  public void hideSoftInput(View view) {
    super.hideSoftInput(view);
  }

  @Override
  public void invalidateOptionsMenu() {
    super.invalidateOptionsMenu();
  }

  /**
   * The event-bus choice made in BaseActivity is kept; returning a fixed value here would change
   * it for this screen only.
   */
  @Override
  public boolean useEventBus() {
    return super.useEventBus();
  }

  @Override
  public boolean isImmersive() {
    return super.isImmersive();
  }

  /**
   * Empty, so this screen creates no presenter of its own.
   */
  @Override
  public void initPresenter() {
  }

  @Override
  public void exitPage(boolean isFinish) {
    super.exitPage(isFinish);
  }

  @Override
  public void delayFinish(long delayMillis) {
    super.delayFinish(delayMillis);
  }

  /**
   * Takes a raw Class, so the compiler does not check that cls is an Activity subclass; whatever
   * is passed is forwarded as is.
   */
  @Override
  public void openActivity(Class cls) {
    super.openActivity(cls);
  }

  @Override
  public void openActivityWithExtras(Class cls, Bundle bundle) {
    super.openActivityWithExtras(cls, bundle);
  }

  @Override
  public boolean hasPermissions(int permsRequestCode) {
    return super.hasPermissions(permsRequestCode);
  }

  @Override
  public long getLastClickTime() {
    return super.getLastClickTime();
  }

  @Override
  public void onViewCreated() {
    super.onViewCreated();
  }

  /**
   * Calling super lets FragmentActivity deliver results to fragments that started the request;
   * without it those fragments would get no result.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
  }

  /**
   * Android requires this super call; without it the framework throws SuperNotCalledException when
   * the activity is created.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateSupportNavigateUpTaskStack(@NonNull TaskStackBuilder builder) {
    super.onCreateSupportNavigateUpTaskStack(builder);
  }

  /**
   * The same super requirement as in onCreate applies here and to onPause, onResume, onStart and
   * onStop below.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Returns true when the key press was handled, which stops further dispatch; super supplies the
   * default back-key handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return super.onMenuOpened(featureId, menu);
  }

  @Override
  public void onNightModeChanged(int mode) {
    super.onNightModeChanged(mode);
  }

  @Override
  public void onPanelClosed(int featureId, @NonNull Menu menu) {
    super.onPanelClosed(featureId, menu);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
  }

  @Override
  public void onPrepareSupportNavigateUpTaskStack(@NonNull TaskStackBuilder builder) {
    super.onPrepareSupportNavigateUpTaskStack(builder);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Super writes view hierarchy and fragment state into outState; skipping it would lose that
   * state when the activity is recreated.
   */
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onSupportActionModeFinished(@NonNull ActionMode mode) {
    super.onSupportActionModeFinished(mode);
  }

  @Override
  public void onSupportActionModeStarted(@NonNull ActionMode mode) {
    super.onSupportActionModeStarted(mode);
  }

  @Override
  public void onSupportContentChanged() {
    super.onSupportContentChanged();
  }

  /**
   * Returns true when up navigation was handled; super builds the target from
   * getSupportParentActivityIntent.
   */
  @Override
  public boolean onSupportNavigateUp() {
    return super.onSupportNavigateUp();
  }

  @Override
  public void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
  }

  @Nullable
  @Override
  public ActionMode onWindowStartingSupportActionMode(@NonNull ActionMode.Callback callback) {
    return super.onWindowStartingSupportActionMode(callback);
  }

  @Override
  public void openOptionsMenu() {
    super.openOptionsMenu();
  }

  /**
   * This overload and the two View forms below all defer to super, which under AppCompat installs
   * the content through the delegate.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

  @Override
  public void setEnterSharedElementCallback(@Nullable SharedElementCallback callback) {
    super.setEnterSharedElementCallback(callback);
  }

  @Override
  public void setExitSharedElementCallback(@Nullable SharedElementCallback listener) {
    super.setExitSharedElementCallback(listener);
  }

  @Override
  public void setSupportActionBar(@Nullable Toolbar toolbar) {
    super.setSupportActionBar(toolbar);
  }

  @Override
  public void setSupportProgress(int progress) {
    super.setSupportProgress(progress);
  }

  @Override
  public void setSupportProgressBarIndeterminate(boolean indeterminate) {
    super.setSupportProgressBarIndeterminate(indeterminate);
  }

  @Override
  public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
    super.setSupportProgressBarIndeterminateVisibility(visible);
  }

  @Override
  public void setSupportProgressBarVisibility(boolean visible) {
    super.setSupportProgressBarVisibility(visible);
  }

  /**
   * A theme set here affects only views inflated afterwards, so it has to be applied before the
   * content view is set.
   */
  @Override
  public void setTheme(int resid) {
    super.setTheme(resid);
  }

  @Override
  public void showCancelCollectSuccess() {
    super.showCancelCollectSuccess();
  }

  @Override
  public void showCollectSuccess() {
    super.showCollectSuccess();
  }

  @Override
  public void showError() {
    super.showError();
  }

  /**
   * msg is passed straight to BaseActivity with no null or empty check at this level.
   */
  @Override
  public void showErrorMsg(String msg) {
    super.showErrorMsg(msg);
  }

  @Override
  public void showLoadingCustomMsgDialog(String msg) {
    super.showLoadingCustomMsgDialog(msg);
  }

  @Override
  public void showLoadingDialog() {
    super.showLoadingDialog();
  }

  @Override
  public void showLoadingDialogOfNoCancelable() {
    super.showLoadingDialogOfNoCancelable();
  }

  @Override
  public void showLoginView() {
    super.showLoginView();
  }

  @Override
  public void showLogoutView() {
    super.showLogoutView();
  }

  @Override
  public void showNormal() {
    super.showNormal();
  }

  @Override
  public void showSoftInput(View view) {
    super.showSoftInput(view);
  }

  @Override
  public void showToast(String msg) {
    super.showToast(msg);
  }

  /**
   * current and msg are forwarded without range checks, so any validation happens in BaseActivity.
   */
  @Override
  public void showWheelProgressDialog(int current, String msg) {
    super.showWheelProgressDialog(current, msg);
  }

  @Nullable
  @Override
  public ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback) {
    return super.startSupportActionMode(callback);
  }

  @Override
  public void supportFinishAfterTransition() {
    super.supportFinishAfterTransition();
  }

  @Override
  public void supportInvalidateOptionsMenu() {
    super.supportInvalidateOptionsMenu();
  }

  @Override
  public void supportNavigateUpTo(@NonNull Intent upIntent) {
    super.supportNavigateUpTo(upIntent);
  }

  /**
   * Window features have to be requested before setContentView; the returned flag is super's
   * answer on whether the feature was granted.
   */
  @Override
  public boolean supportRequestWindowFeature(int featureId) {
    return super.supportRequestWindowFeature(featureId);
  }

  @Override
  public boolean supportShouldUpRecreateTask(@NonNull Intent targetIntent) {
    return super.supportShouldUpRecreateTask(targetIntent);
  }

  @Override
  public void useNightMode(boolean nightMode) {
    super.useNightMode(nightMode);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
  }

  /**
   * This resource id is the only layout choice this class makes; pointing it at another layout
   * changes what this screen reports.
   */
  @Override
  public int getLayoutId() {
    return R.layout.activity_const1;
  }
}
