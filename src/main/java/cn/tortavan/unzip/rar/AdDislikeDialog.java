/*
 * Wraps an AlertDialog that is built once in the constructor. Its two buttons forward to a
 * listener that is set afterwards.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Offers VIP to a user who wants the ads gone.
 */
public class AdDislikeDialog {
    private final AlertDialog dialog;
    /**
     * Read only when a button is pressed, so it must be set before the user can click.
     */
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public AdDislikeDialog(Context context, String content) {
        // The click lambdas read the listener field at click time, which lets
        // setOnDialogClickListener come after construction.
        dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(R.string.open_vip, (d, which) -> listener.onConfirm())
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel())
                .create();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
