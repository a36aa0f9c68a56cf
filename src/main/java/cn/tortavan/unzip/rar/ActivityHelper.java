/*
 * Passes the status-bar set-up to StatusBarUtils, so the screens call one helper.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

/**
 * The status-bar set-up under the name the tool screens use.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
        StatusBarUtils.setup(activity);
    }
}
