/*
 * Builds a consent AlertDialog once in the constructor, showing the terms text with both links.
 * showDialog then shows it, makes the links clickable and hangs the listener on each button. The
 * three buttons map to onAgree, onDisagree and onOnlyLook.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * First-start consent: the user agreement and privacy policy links, with agree, disagree and a
 * browse-only choice.
 */
public class PrivacyProtocolDialog {
    private final AlertDialog dialog;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDisagree();

        void onAgree();

        void onOnlyLook();
    }

    public PrivacyProtocolDialog(Activity activity, String agreementUrl, String policyUrl) {
        this(activity, agreementUrl, policyUrl, R.string.only_look);
    }

    /** The same terms with another third button, which calls onOnlyLook. */
    protected PrivacyProtocolDialog(Context context, String agreementUrl, String policyUrl, int thirdButtonText) {
        // The two URLs fill the string's format arguments, and fromHtml turns the result into
        // styled text with links.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(Html.fromHtml(context.getString(R.string.privacy_content, agreementUrl, policyUrl)))
                .setPositiveButton(R.string.agree, null)
                .setNegativeButton(R.string.disagree, null)
                .setNeutralButton(thirdButtonText, null)
                .create();
    }

    public void setDialogCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The button lambdas read this field on each click, so a listener set after showDialog still
     * takes effect.
     */
    public void setmOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /** The buttons only call the listener; the caller dismisses the dialog. */
    public void showDialog() {
        // show must come first, because the buttons and message view are looked up only after it.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        // Replacing the button's click listener stops the automatic dismiss that a builder button
        // would do.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onAgree());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onDisagree());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> listener.onOnlyLook());
    }
}
