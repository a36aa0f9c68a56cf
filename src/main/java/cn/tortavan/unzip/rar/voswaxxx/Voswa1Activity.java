/*
 * Shows the layout activity_voswa1 and adds no behaviour of its own. Its three init hooks are
 * empty and getLayoutId supplies the layout id. Every other method only calls the same
 * BaseActivity method with its arguments unchanged, returning that result where there is one. Any
 * change to how these methods act has to be made in BaseActivity or in a new body here.
 */
package cn.tortavan.unzip.rar.voswaxxx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

public class Voswa1Activity extends BaseActivity {

    /**
     * Left empty, so this screen loads no data. Each of the three init hooks can be filled in on
     * its own.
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
     * Changing this id swaps the whole screen content. This class looks up no view inside the
     * layout, so no id here depends on it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_voswa1;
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
     * The requestCode is passed through as is, so which codes count as allowed is decided only by
     * BaseActivity.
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

    /**
     * The getter and setter below both forward, so the recorded time is kept wherever BaseActivity
     * keeps it, and the two stay consistent.
     */
    @Override
    public long getRecordedTime() {
        return super.getRecordedTime();
    }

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
     * The class and bundle are handed over unchanged, so any handling of a null bundle is up to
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

    @Override
    public void showCancelCollectSuccess() {
        super.showCancelCollectSuccess();
    }

    /**
     * percentage and message go through unchecked, so any range limit on percentage is enforced
     * only by BaseActivity.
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
}
