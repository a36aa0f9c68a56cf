/*
 * The constructor inflates dialog_hit and wires both buttons straight away, so a listener can be
 * set at any point before a tap. There are two listener styles, and each setter clears the other,
 * so only one style ever reacts to a tap. setDialogType returns the dialog so calls can be
 * chained.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.tortavan.unzip.rar.R;

/**
 * A message with a left and a right button. The buttons only call the listener; the caller
 * dismisses the dialog.
 */
public class BaseHitDialog extends Dialog {
    /**
     * At most one of these two fields is non-null; the two setters keep it that way.
     */
    private OnDialogClickListener dialogClickListener;
    private OnHitClickListener hitClickListener;

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OnHitClickListener {
        void onCancel();

        void onConfirm();
    }

    public BaseHitDialog(Context context, String content, String leftText, String rightText) {
        super(context);
        setContentView(R.layout.dialog_hit);
        ((TextView) findViewById(R.id.tv_hit_content)).setText(content);
        TextView left = findViewById(R.id.tv_hit_left);
        TextView right = findViewById(R.id.tv_hit_right);
        left.setText(leftText);
        right.setText(rightText);
        // The left button calls onLeftClick or onCancel, depending on which listener is set. With
        // no listener the tap does nothing, and the dialog stays open in every case.
        left.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onLeftClick();
            }
            if (hitClickListener != null) {
                hitClickListener.onCancel();
            }
        });
        right.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onRightClick();
            }
            if (hitClickListener != null) {
                hitClickListener.onConfirm();
            }
        });
    }

    /** Type 2 asks for an answer: back does not close it. */
    public BaseHitDialog setDialogType(int type) {
        // Type 1 gives setCancelable(true); type 2 gives false.
        setCancelable(type != 2);
        return this;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        dialogClickListener = listener;
        hitClickListener = null;
    }

    public void setOnDialogClickListener(OnHitClickListener listener) {
        hitClickListener = listener;
        dialogClickListener = null;
    }
}
