/*
 * Static helpers for the soft keyboard: one hides it for a view's window, and the other tests
 * whether a touch falls outside an EditText's bounds.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public KeyboardUtils() {
    }

    public static void hideSoftKeyboard(View view) {
        try {
            Context context = view.getContext();
            // A missing input method service makes this a quiet no-op; any other failure, such as
            // a null view, is caught and only printed.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int location[] = {0, 0};
            // Bounds are built from the view's position in its window plus its size; for left 100
            // and width 200, the right edge is 300.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Edges count as outside, so x equal to 100 or 300 returns true; a null view or one
            // that is not an EditText returns false.
            return event.getX() <= left || event.getX() >= right ||
                    event.getY() <= top || event.getY() >= bottom;
        } else {
            return false;
        }
    }


}
