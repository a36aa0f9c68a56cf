/*
 * Shows a dialog with a failure reason, built once per instance from the dialog_zip_error layout,
 * with a cancel button and a button that opens customer service in a web view. The constructor
 * inflates and creates the dialog at once, so setFailReason and showDialog can be called right
 * after construction. showDialog sets the window to 80% of the screen width each time it runs.
 */
package cn.tortavan.unzip.rar;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.webview.CommonWebviewActivity;

public class ZipErrorDialog {
    public TextView failReasonView;
    public Dialog dialog;
    public BaseActivity activity;

    public ZipErrorDialog(BaseActivity activity) {
        this.activity = activity;
        initDialog();
    }

    /**
     * The transparent window background lets the inflated layout's own background show in place of
     * the default dialog frame.
     */
    public final void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View      view    = LayoutInflater.from(activity).inflate(R.layout.dialog_zip_error, null);
        failReasonView = view.findViewById(R.id.tv_fail_reason);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
            }
        });

        view.findViewById(R.id.tv_service).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();

                // Dismisses first, then opens the web view activity on the customer-service URL
                // with a fixed title passed in the extras.
                activity.openActivity(CommonWebviewActivity.class,
                    CommonWebviewActivity.buildExtras(UriUtils.getCustomerServiceUrl(), "官方客服"));
            }
        });


        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setFailReason(String failReason) {
        if (failReasonView != null) {
            failReasonView.setText(failReason);
        }
    }

    public void dismissDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The width is applied after show, from the current screen width: a 1080-pixel display
        // gives 864 pixels, and the int cast truncates any fraction. Taps outside the window then
        // leave the dialog open.
        int             widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams attributes  = dialog.getWindow().getAttributes();
        attributes.width = (int) (widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);


    }
}
