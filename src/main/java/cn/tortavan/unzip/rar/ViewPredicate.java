/*
 * Two yes-or-no checks on an Android View: whether it is on screen and whether it is hidden.
 */
package cn.tortavan.unzip.rar;

import android.view.View;

public interface ViewPredicate {
    boolean isVisibleOnScreen(View view);
    boolean isHidden(View view);
}
