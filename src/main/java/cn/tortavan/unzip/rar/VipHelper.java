/*
 * Thin wrapper over AdManager's VIP flag, plus an intent that opens the purchase screen.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.Intent;

/**
 * VIP state, as AdManager keeps it, and the way to the VIP purchase page.
 */
public class VipHelper {

    public static boolean isVip() {
        return AdManager.isVip();
    }

    public static void openVip(Context context) {
        // The target activity is named as a class-name string. No FLAG_ACTIVITY_NEW_TASK is added,
        // so context should be an Activity.
        context.startActivity(new Intent().setClassName(context, "cn.tortavan.unzip.rar.ui.my.activity.ComboZxhActivity"));
    }
}
