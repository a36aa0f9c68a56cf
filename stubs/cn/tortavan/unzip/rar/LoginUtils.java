package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Stand-in for the sign-in service (not rebuilt): it tells the user that sign-in is not
 * available, and the user stays signed out.
 */
public class LoginUtils {

    public static void startLogin(BaseActivity activity) {
        activity.showToast(activity.getString(R.string.login_unavailable));
    }
}
