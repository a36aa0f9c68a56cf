/*
 * Click listener base that forwards every View click to onPopupClick together with the QuickPopup
 * held in the popup field. That field must be assigned before a click arrives; otherwise
 * onPopupClick receives null.
 */
package cn.tortavan.unzip.rar;

import android.view.View;

import razerdp.widget.QuickPopup;

public abstract class QuickPopupClickListener implements View.OnClickListener {


    public QuickPopup popup;

    @Deprecated
    @Override
    public void onClick(View v) {
        onPopupClick(popup, v);
    }

    /**
     * @param quickPopup   当前的{@link QuickPopup}
     * @param v            view，建议使用v.getId
     *                     <p>
     *                     推荐使用该方式代替{@link #onClick(View)}
     */
    public abstract void onPopupClick(QuickPopup quickPopup, View v);
}
