/*
 * Reuses BaseHitDialog with the update texts on its two buttons. A tap outside the dialog never
 * closes it.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog;

import android.content.Context;

import cn.tortavan.unzip.rar.R;

/**
 * The update notice: what is new, "later" and "update". Status 4 and 5 are forced updates that
 * back cannot close.
 */
public class UpdateDialog extends BaseHitDialog {

    public UpdateDialog(Context context, String remark) {
        super(context, remark, context.getString(R.string.update_later), context.getString(R.string.update_now));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Status 3 gives setCancelable(true); status 4 or 5 gives false.
     */
    public void setStatus(int status) {
        setCancelable(status != 4 && status != 5);
    }

    public void close() {
        dismiss();
    }

    public void showDialog() {
        show();
    }
}
