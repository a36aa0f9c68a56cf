/*
 * apply only forwards to StatusBarUtils.setup, so both names give the same look.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

/**
 * The status-bar set-up under the name the browse-only screen uses.
 */
public class StatusBarUtil {

    public static void apply(Activity activity) {
        StatusBarUtils.setup(activity);
    }
}
