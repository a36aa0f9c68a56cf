/*
 * Stores one boolean per permission name in a private SharedPreferences file. A name never marked
 * reads false, and apply writes the change in the background.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * Remembers which permissions the app has asked for, so a refusal for good can be told from a
 * permission never asked.
 */
public class PermissionRequestRecord {
    private static final String PREF_NAME = "permission_request_record";

    public static boolean hasRequested(Context context, String permission) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    public static void markRequested(Context context, String permission) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
    }
}
