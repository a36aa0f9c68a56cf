/*
 * Debounces clicks: onClick forwards to onViewClick only when 500 ms have passed since the last
 * forwarded click.
 */
package cn.tortavan.unzip.rar;

import android.view.View;

/**
 * Click listener that ignores a click coming within 500 ms of the one before.
 */
public abstract class OnViewClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped clicks do not move lastClickTime; clicks at 0, 300 and 600 ms forward the first
        // and third.
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
