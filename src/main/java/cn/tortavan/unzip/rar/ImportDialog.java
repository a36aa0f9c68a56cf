/*
 * The dialog is built once in the constructor and shown again on every showDialog call.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells that a file shared from another app could not be imported.
 */
public class ImportDialog {
    private final AlertDialog dialog;

    public ImportDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.import_failed)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }

    public void showDialog() {
        dialog.show();
    }
}
