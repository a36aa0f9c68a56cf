/*
 * Wraps an AppCompat AlertDialog inflated from a custom layout with a content text and two
 * buttons. The constructor builds everything once; show() displays it at 80% of screen width and
 * can be called again after dismiss. Either button closes the dialog, then calls the matching
 * Callback hook if a callback was given.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

// 权限申请弹窗
public class PermissionDialog {

    public Context context;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    /**
     * Created once in initView; show, dismiss and their aliases all act on this same instance.
     */
    public AlertDialog dialog;
    /**
     * May be null; both click handlers check it before calling.
     */
    public Callback callback;

    public PermissionDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        // Runs after both fields are set, since the click listeners read callback and the layout
        // uses context.
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_android_r_permission, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        // Colours the layout's initial text only; text set on contentView later is not
        // highlighted.
        highlightFolderText(contentView);
        rightButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog closes even when no callback was supplied.
                dialog.dismiss();
                if (callback != null) {
                    callback.onRightClick();
                }

            }
        });
        leftButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onLeftClick();
                }

            }
        });
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // The default window background is made transparent, so only the inflated layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void show() {
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 1080-pixel-wide screen gives a dialog width of 864 pixels. Touching outside
        // the dialog also closes it.
        params.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Callers name the buttons cancel/confirm or allowed/open-settings; left runs the first of
     * each pair, right the second.
     */
    public interface Callback {
        /**
         * Overriding onLeftClick or onRightClick itself replaces both hooks of that pair.
         */
        default void onLeftClick() {
            onCancel();
            onAllowed();
        }

        default void onRightClick() {
            onConfirm();
            onOpenSettings();
        }

        default void onCancel() {
        }

        default void onConfirm() {
        }

        default void onAllowed() {
        }

        default void onOpenSettings() {
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Alias of show().
     */
    public void showDialog() {
        show();
    }

    /**
     * Alias of dismiss().
     */
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Finds the first occurrence of the searched phrase in the view's current text and colours it,
     * keeping the rest of the text as it was.
     */
    public final void highlightFolderText(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String fullText = textView.getText().toString();
        builder.append(fullText);
        int start = fullText.indexOf("使用此文件夹");
        // 6 is the length of the searched phrase, so the span covers exactly that phrase.
        int end = start + 6;
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1E90FF"));
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

}
