package cn.tortavan.unzip.rar;

import android.view.View;

/**
 * Supplies a long identifier for a given view.
 */
public interface ViewIdProvider {
    /**
     * Returns the ID for the given view.
     */
    public long getViewId(View view);
}
