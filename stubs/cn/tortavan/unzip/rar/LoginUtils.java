package cn.tortavan.unzip.rar;

import android.content.Intent;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Stand-in for the sign-in service (not rebuilt): it opens the stand-in sign-in screen,
 * LoginActivity, which signs in on this phone only.
 */
public class LoginUtils {

    public static void startLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
