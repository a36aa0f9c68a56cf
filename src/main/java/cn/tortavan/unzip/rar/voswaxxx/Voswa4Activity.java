/*
 * Shows the layout activity_voswa4, whose LargeImageView is given the mipmap icon resource in
 * initView. initData and initEvent are empty. Every other method only calls the same BaseActivity
 * method with its arguments unchanged and returns that result where there is one. The imageView
 * field is the only state this class holds.
 */
package cn.tortavan.unzip.rar.voswaxxx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

import com.shizhefei.view.largeimage.LargeImageView;

public class Voswa4Activity extends BaseActivity {


    /**
     * Empty, so no data is loaded before the image is set.
     */
    @Override
    public void initData() {

    }

    /**
     * Stays null until initView assigns it, so any code reading it earlier sees null.
     */
    public LargeImageView imageView;

    @Override
    public void initView() {
        // findViewById searches the current content view, so the layout must be set first. A
        // missing id gives null and the next line throws NullPointerException.
        imageView = findViewById(R.id.imageView);
        // Passes the resource id, not a loaded bitmap, so the view is given the image by reference
        // to the icon resource.
        imageView.setImage(R.mipmap.icon);
    }

    @Override
    public void initEvent() {

    }

    /**
     * imageView must exist in this layout under id imageView for initView to work.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_voswa4;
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
     * The requestCode is passed as is, so the result comes from BaseActivity alone.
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
    public long getRecordedTime() {
        return super.getRecordedTime();
    }

    /**
     * now is stored through BaseActivity unchecked, and getRecordedTime above reads the same value
     * back.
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
     * Arguments go through unchecked, so any range rule for percentage is BaseActivity's.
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
     * onResume and onPause add nothing, so the image set in initView is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
