/*
 * Builds one AlertDialog when constructed and shows that same instance on every showDialog call;
 * confirm calls AppManager.exitApp, and cancel only dismisses.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before leaving the app; confirming closes every screen.
 */
public class ExitDialog {
    private final AlertDialog dialog;

    public ExitDialog(Activity activity) {
        // The dialog belongs to the given Activity, so showDialog must run while that Activity is
        // alive.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_app_hint)
                .setPositiveButton(R.string.confirm, (d, which) -> AppManager.getInstance().exitApp())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void showDialog() {
        dialog.show();
    }
}
