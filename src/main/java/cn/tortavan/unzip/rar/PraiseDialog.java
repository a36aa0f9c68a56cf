/*
 * Builds and shows a rate-the-app AlertDialog each time showDialog runs, replacing the stored
 * dialog. Title and text come from the config, falling back to string resources when null. Both
 * listener kinds may be set, and then both are called.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app, with the config's title and text. With a Listener the dialog
 * opens the app market itself; with an OnDialogClickListener the caller does.
 */
public class PraiseDialog {
    private final Activity activity;
    /**
     * Starts as a default config, so showDialog works without setConfig and its null fields fall
     * back to resources.
     */
    private AdManager.PraiseConfig config = new AdManager.PraiseConfig();
    private OnDialogClickListener dialogClickListener;
    private Listener listener;
    /**
     * Keeps the last dialog shown so onVipChanged can close it, and stays null until showDialog
     * runs.
     */
    private AlertDialog dialog;

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public interface Listener {
        void onPraise();

        void onCancel();
    }

    public PraiseDialog(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(AdManager.PraiseConfig config) {
        this.config = config;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        dialogClickListener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A user who became VIP is not asked while the dialog is open. */
    public void onVipChanged() {
        if (dialog != null && AdManager.isVip()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(config.title != null ? config.title : activity.getString(R.string.praise_title))
                .setMessage(config.content != null ? config.content : activity.getString(R.string.praise_content))
                .setPositiveButton(R.string.praise_go, (d, which) -> {
                    // The click listener runs first; the market is opened before onPraise, so
                    // onPraise runs once the market request is made.
                    if (dialogClickListener != null) {
                        dialogClickListener.onConfirm();
                    }
                    if (listener != null) {
                        UriUtils.goToAppMarket(activity);
                        listener.onPraise();
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onCancel();
                    }
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
