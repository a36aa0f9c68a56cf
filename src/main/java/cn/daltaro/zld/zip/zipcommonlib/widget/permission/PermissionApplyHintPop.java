/*
 * Wraps a PopupWindow around a padded white TextView that holds the hint. showPop places it full
 * width at the top of the activity's decor view, dismissPop removes it, and setHintText can change
 * the text in between.
 */
package cn.daltaro.zld.zip.zipcommonlib.widget.permission;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tortavan.unzip.rar.R;

/**
 * A banner at the top of the screen that tells why a permission is being asked, shown while the
 * system request is open.
 */
public class PermissionApplyHintPop {
    private final Context context;
    private final TextView hintView;
    private final PopupWindow popupWindow;

    public PermissionApplyHintPop(Context context, String hint) {
        this.context = context;
        hintView = new TextView(context);
        hintView.setBackgroundResource(R.color.white);
        hintView.setTextColor(context.getResources().getColor(R.color.text_gray_222222));
        hintView.setPadding(32, 32, 32, 32);
        hintView.setText(hint);
        popupWindow = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setHintText(String hint) {
        hintView.setText(hint);
    }

    public void showPop() {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) context;
        // Does nothing on a finishing activity or when the popup is already up, so repeated calls
        // never show it twice.
        if (!activity.isFinishing() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }

    public void dismissPop() {
        popupWindow.dismiss();
    }
}
