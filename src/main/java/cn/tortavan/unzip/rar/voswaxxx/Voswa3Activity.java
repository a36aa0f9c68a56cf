/*
 * Shows the layout activity_voswa3 and wires a single click handler. initEvent finds the
 * LiquidButton with id button and calls its startPour method on every click. initData and initView
 * are empty. Every other method only calls the same BaseActivity method with its arguments
 * unchanged and returns that result where there is one, so nothing else differs from the base
 * screen.
 */
package cn.tortavan.unzip.rar.voswaxxx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

import com.gospelware.liquidbutton.LiquidButton;

public class Voswa3Activity extends BaseActivity {


    /**
     * Empty, so no data is prepared for this screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // findViewById searches the current content view, so the layout must be set before
        // initEvent runs. A missing id gives null and the next line throws NullPointerException. A
        // view of another type with this id makes the assignment throw ClassCastException.
        LiquidButton btnLiquid = findViewById(R.id.button);
        btnLiquid.setOnClickListener(new View.OnClickListener() {
            // The listener is set only on btnLiquid, so v is always that LiquidButton and the cast
            // inside holds. Each click calls startPour on it again.
            @Override
            public void onClick(View v) {
                ((LiquidButton) v).startPour();
            }
        });
    }

    /**
     * The button looked up in initEvent must exist in this layout under id button.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_voswa3;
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
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    /**
     * The requestCode is passed unchanged, so which codes count as allowed is decided only by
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
    public FragmentActivity getViewContext() {
        return super.getViewContext();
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
     * Both arguments go to BaseActivity unchecked, so any range rule for percentage is enforced
     * there.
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

    @Override
    public void useNightMode(boolean isNightMode) {
        super.useNightMode(isNightMode);
    }

    /**
     * onResume and onPause add no steps, so the button keeps whatever state it had across a pause.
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
     * Forwards with nothing added, so any setup order comes from BaseActivity.
     */
    @Override
    public void setupActivity() {
        super.setupActivity();
    }

}
