/*
 * Permission checks and hint texts, all read through the application context on each call. Storage
 * access needs both the read and the write permission granted.
 */
package cn.tortavan.unzip.rar;

import android.Manifest;

/**
 * The storage and camera permission checks and the texts shown around them.
 */
public class PermissionConfig {

    public static boolean hasStorageAccess() {
        return PermissionUtils.hasPermissions(AppUtils.getApp(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraAccess() {
        return PermissionUtils.hasPermissions(AppUtils.getApp(), Manifest.permission.CAMERA);
    }

    public static String adDislikeText() {
        return AppUtils.getApp().getString(R.string.ad_dislike_text);
    }

    public static String storageHintText() {
        return AppUtils.getApp().getString(R.string.storage_hint_text);
    }

    public static String cameraHintText() {
        return AppUtils.getApp().getString(R.string.camera_hint_text);
    }
}
