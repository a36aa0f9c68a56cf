/*
 * Shows the layout activity_voswa5 and adds no behaviour of its own. Its three init hooks are
 * empty and getLayoutId supplies the layout id. Every other method, including the lifecycle
 * overrides, only calls the same BaseActivity method with its arguments unchanged and returns that
 * result where there is one. Any new behaviour for this screen needs a real body in one of these
 * methods.
 */
package cn.tortavan.unzip.rar.voswaxxx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

public class Voswa5Activity extends BaseActivity {


    /**
     * Empty, so this screen loads no data. initView and initEvent below are empty as well.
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
        return R.layout.activity_voswa5;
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
     * The requestCode is not inspected here, so which codes count as allowed is BaseActivity's
     * decision.
     */
    @Override
    public boolean isAllowed(int requestCode) {
        return super.isAllowed(requestCode);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showError() {
        super.showError();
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
     * now is stored through BaseActivity without a check, and getRecordedTime above reads it back.
     */
    @Override
    public void setRecordedTime(long now) {
        super.setRecordedTime(now);
    }

    @Override
    public void setupActivity() {
        super.setupActivity();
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

    /**
     * The class and bundle pass through unchanged, so handling of a null bundle belongs to
     * BaseActivity.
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

    /**
     * Both values reach BaseActivity unchecked, so any limit on percentage is applied there.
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
    public void showNormal() {
        super.showNormal();
    }

    @Override
    public void reload() {
        super.reload();
    }

    /**
     * Forwards the flag as given. This class keeps no night-mode state of its own.
     */
    @Override
    public void useNightMode(boolean isNightMode) {
        super.useNightMode(isNightMode);
    }

    /**
     * onPause and onResume add no steps, so this screen's pause and resume behaviour is entirely
     * BaseActivity's.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
