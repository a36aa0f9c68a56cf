/*
 * Starts LoginActivity from the given activity with a plain explicit Intent that carries no extras
 * or flags.
 */
package cn.tortavan.unzip.rar;

import android.content.Intent;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Opens the sign-in screen, LoginActivity.
 */
public class LoginUtils {

    public static void startLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
