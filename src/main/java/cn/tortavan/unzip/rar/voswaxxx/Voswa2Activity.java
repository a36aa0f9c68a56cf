/*
 * Shows the layout activity_voswa2 with empty init hooks and adds no behaviour of its own. Apart
 * from getLayoutId, every method, including the onCreate, onResume, onPause, onDestroy and
 * setupActivity overrides, only calls the same BaseActivity method with its arguments unchanged
 * and returns that result where there is one. Removing any forwarding override leaves behaviour
 * the same. Any new behaviour needs a real body here.
 */
package cn.tortavan.unzip.rar.voswaxxx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

public class Voswa2Activity extends BaseActivity {

    /**
     * Empty, so no data is loaded for this screen. initView and initEvent below are empty too.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Changing this id swaps the whole screen content. No view inside the layout is looked up
     * here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_voswa2;
    }

    @Override
    public void hideSoftInput(View v) {
        super.hideSoftInput(v);
    }

    @Override
    public void showSoftInput(View v) {
        super.showSoftInput(v);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    /**
     * The requestCode reaches BaseActivity unchanged, so its answer is returned as is for every
     * code.
     */
    @Override
    public boolean isAllowed(int requestCode) {
        return super.isAllowed(requestCode);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        super.setEnabledState(enabled);
    }

    @Override
    public FragmentActivity getViewContext() {
        return super.getViewContext();
    }

    @Override
    public long getRecordedTime() {
        return super.getRecordedTime();
    }

    /**
     * now is stored through BaseActivity without any check, and getRecordedTime above reads the
     * same base value back.
     */
    @Override
    public void setRecordedTime(long now) {
        super.setRecordedTime(now);
    }

    /**
     * Calls super with the saved state, which is null on a first launch, so base setup runs
     * unchanged in both cases.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        super.dismissLoadingDialogOfNoCancelable();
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

    /**
     * Both the target class and the bundle pass through unchanged, so any handling of a null
     * bundle belongs to BaseActivity.
     */
    @Override
    public void openActivityWithExtras(Class clz, Bundle bundle) {
        super.openActivityWithExtras(clz, bundle);
    }

    @Override
    public void openActivity(Class clz) {
        super.openActivity(clz);
    }

    @Override
    public void showCollectSuccess() {
        super.showCollectSuccess();
    }

    @Override
    public void showCancelCollectSuccess() {
        super.showCancelCollectSuccess();
    }

    /**
     * Neither argument is checked here, so any limit on percentage is applied only by
     * BaseActivity.
     */
    @Override
    public void showWheelProgressDialog(int percentage, String message) {
        super.showWheelProgressDialog(percentage, message);
    }

    @Override
    public void closeWheelProgressDialog() {
        super.closeWheelProgressDialog();
    }

    @Override
    public void showLoadingCustomMsgDialog(String message) {
        super.showLoadingCustomMsgDialog(message);
    }

    @Override
    public void dismissLoadingCustomDialog() {
        super.dismissLoadingCustomDialog();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void useNightMode(boolean isNightMode) {
        super.useNightMode(isNightMode);
    }

    /**
     * Nothing runs before or after the super call in onResume or onPause, so resume and pause
     * behaviour is entirely BaseActivity's.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Forwards with no extra steps, so any setup order is decided by BaseActivity.
     */
    @Override
    public void setupActivity() {
        super.setupActivity();
    }

}
