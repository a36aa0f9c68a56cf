package cn.tortavan.unzip.rar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the Highlight guide-overlay library's view-location helper. */
public class ViewLocationUtils {

    /** The child's bounds in the parent's coordinates. */
    public static Rect getLocationInView(ViewGroup parent, View child) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        for (View view = child; view != parent && view.getParent() instanceof View; view = (View) view.getParent()) {
            rect.offset(view.getLeft(), view.getTop());
        }
        return rect;
    }
}
