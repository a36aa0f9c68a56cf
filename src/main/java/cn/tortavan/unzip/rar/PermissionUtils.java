/*
 * Helpers for runtime permissions: sorting one permission into four states, checking that several
 * are granted, opening the app's settings page, and reading a request result when only partial
 * media access was granted. checkPermissionStatus relies on PermissionRequestRecord to tell a
 * permission that was never asked for apart from one denied with "don't ask again", because the
 * platform reports both the same way.
 */
package cn.tortavan.unzip.rar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    public static final int STATUS_NOT_ASKED = 0; // 没申请过
    public static final int STATUS_GRANTED = 1;// 获取到权限
    public static final int STATUS_DENIED_CAN_ASK = 2;// 权限拒绝，可再次申请
    public static final int STATUS_DENIED_NEVER_ASK = 3;// 权限拒绝，且点击了不在询问

    //判断当前权限状态
    public static int checkPermissionStatus(Activity context, String permission) {

        int permissionState = ContextCompat.checkSelfPermission(context,
                permission);
        // The rationale flag is true only after an earlier denial without "don't ask again", so it
        // is checked before the granted state.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                permission)) {
            //到这里，是权限被拒绝
            return STATUS_DENIED_CAN_ASK;
        } else {
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                //获取到权限
                return STATUS_GRANTED;
            }
            //到这里，若申请过则代表拒绝了权限，并且点击了不在询问
            if (!PermissionRequestRecord.hasRequested(context, permission)) {
                // Not granted and no rationale fits both a permission never requested and one
                // permanently denied, so the saved request record decides between them. Callers
                // must record each request, or a permanent denial comes back as STATUS_NOT_ASKED.
                return STATUS_NOT_ASKED;
            }
            return STATUS_DENIED_NEVER_ASK;
        }
    }

    public static void openAppSettings(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A fragment detached from its Activity makes getActivity() return null. That
            // exception, like any failure to start the settings screen, is printed and swallowed.
            Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
            intent.setData(uri);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Check whether you have permissions
     *
     * @param context     context
     * @param permissions 必要检查的权限
     * @return true代表已经申请了全部的权限了
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Android 6.0 以下无需检查直接返回true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6.0, permissions are granted at install time.
            return true;
        }

        // Stops at the first permission not granted. An empty argument list returns true, because
        // @Size is only a lint hint.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final String MANAGE_ALL_FILES_ACTION = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION";

    /**
     * 检查被拒绝的是否仅为媒体图片/视频访问权限（仅限targetSdk为Android 14及以上版本）
     *
     * @param activity     activity
     * @param permissions  权限
     * @param grantResults 被允许的结果
     * @return true 全部权限已授予，或首个未授予的是图片/视频权限且已授予部分相册访问
     */
    public static boolean isOnlyMediaPermissionDenied(@NonNull Context activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasAccessMediaSelect = false;

        //Android 14相册权限更新
        boolean isAndroid14 = activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        // Checks the app's targetSdkVersion, not the device's Android version.
        if (isAndroid14) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                hasAccessMediaSelect = true;
            }
        }

        boolean onlyMedia = true;
        if (grantResults.length > 0) {
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                // 只看第一个没通过的权限
                if (!hasAccessMediaSelect || !permissions[i].equals(Manifest.permission.READ_MEDIA_IMAGES) && !permissions[i].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                    onlyMedia = false;
                }
                break;
            }
        } else {
            onlyMedia = false;
        }
        return onlyMedia;
    }
}
