/*
 * Shows short toasts through the application context. Callers must be on a thread with a Looper,
 * normally the main thread.
 */
package cn.tortavan.unzip.rar;

import android.widget.Toast;

/**
 * A short toast from anywhere in the app.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppUtils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
