/*
 * A consent dialog whose third button reads close and reports onClose. Routing onOnlyLook to
 * onClose means a listener writes onClose only.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * The privacy terms again, from the main screen: agree, disagree, or close.
 */
public class PrivacyDialog extends PrivacyProtocolDialog {

    public interface OnDialogClickListener extends PrivacyProtocolDialog.OnDialogClickListener {
        void onClose();

        @Override
        default void onOnlyLook() {
            onClose();
        }
    }

    public PrivacyDialog(Context context, String agreementUrl, String policyUrl) {
        super(context, agreementUrl, policyUrl, R.string.close);
    }

    /**
     * Forwards to the parent, which sets touch-outside cancel on the wrapped dialog.
     */
    public void setOutsideCancelable(boolean cancelable) {
        setDialogCanceledOnTouchOutside(cancelable);
    }
}
