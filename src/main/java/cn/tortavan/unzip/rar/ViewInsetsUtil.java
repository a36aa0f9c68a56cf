/*
 * Uses reflection to read window inset rectangles that Android keeps in a view's hidden attach
 * info. getAttachInfo locates that object, and getContentInsets and getVisibleInsets each read one
 * Rect field from it. Each step returns null instead of throwing when a field is missing,
 * inaccessible or of another type. setWindowType picks an overlay window type by API level.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class ViewInsetsUtil {
    // Reads the hidden mAttachInfo via reflection; above API 28 it is taken from the root view's parent.
    public static Object getAttachInfo(@NonNull View view) {
        Object attachInfo;
        Object viewAttachInfo = null;
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                Field mAttachInfoField = View.class.getDeclaredField("mAttachInfo");
                mAttachInfoField.setAccessible(true);
                viewAttachInfo = mAttachInfoField.get(view);
            } catch (Throwable th) {
            }
            // Any reflection failure on these versions leaves viewAttachInfo null, and null is
            // returned.
            return viewAttachInfo;
        }
        View decorView = view.getRootView();
        if (decorView == null) {
            return null;
        }
        ViewParent root = decorView.getParent();
        // A root with no parent, as for a view not attached to a window, gives null.
        if (root == null) {
            return null;
        }
        try {
            // getDeclaredField looks only at the parent's own runtime class, so a field declared
            // on a superclass is not found and the result is null.
            Field rootAttachInfoField = root.getClass().getDeclaredField("mAttachInfo");
            rootAttachInfoField.setAccessible(true);
            attachInfo = rootAttachInfoField.get(root);
        } catch (Throwable th) {
            attachInfo = null;
        }
        return attachInfo;
    }

    public static void setWindowType(WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    @Nullable
    public static Rect getContentInsets(@NonNull View view) {
        Object attachInfo = getAttachInfo(view);
        if (attachInfo == null) {
            return null;
        }
        try {
            // The Rect returned is the attach info's own object, not a copy, so changing it
            // changes the stored value.
            Field field = attachInfo.getClass().getDeclaredField("mContentInsets");
            field.setAccessible(true);
            Object result = field.get(attachInfo);
            if (result instanceof Rect) {
                return (Rect) result;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    @Nullable
    public static Rect getVisibleInsets(@NonNull View view) {
        Object attachInfo = getAttachInfo(view);
        if (attachInfo == null) {
            return null;
        }
        try {
            // Same lookup as getContentInsets, reading mVisibleInsets. A missing field, a non-Rect
            // value or any Throwable gives null.
            Field visibleInsetsField = attachInfo.getClass().getDeclaredField("mVisibleInsets");
            visibleInsetsField.setAccessible(true);
            Object result = visibleInsetsField.get(attachInfo);
            if (result instanceof Rect) {
                return (Rect) result;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
