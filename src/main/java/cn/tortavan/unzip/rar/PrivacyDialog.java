package cn.tortavan.unzip.rar;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The privacy terms again, from the browse-only and main screens: agree, disagree, or close.
 */
public class PrivacyDialog {
    private final AlertDialog dialog;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDisagree();

        void onAgree();

        void onClose();
    }

    public PrivacyDialog(Context context, String agreementUrl, String policyUrl) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(Html.fromHtml(context.getString(R.string.privacy_content, agreementUrl, policyUrl)))
                .setPositiveButton(R.string.agree, null)
                .setNegativeButton(R.string.disagree, null)
                .setNeutralButton(R.string.close, null)
                .create();
    }

    public void setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setmOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /** The buttons only call the listener; the caller dismisses the dialog. */
    public void showDialog() {
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onAgree());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onDisagree());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> listener.onClose());
    }
}
