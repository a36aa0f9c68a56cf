/*
 * Reports total and free bytes of primary external storage through StatFs, and forwards permission
 * questions to StorageUtils.
 */
package cn.tortavan.unzip.rar;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the internal storage and the storage access the app holds.
 */
public class StorageHelper {

    public static long getTotalStorage() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeStorage() {
        // Available bytes are those the app may use, which can be fewer than the free blocks on
        // the volume.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Android 11+ "all files access", which reaches every folder. */
    public static boolean isAllFilesAccess() {
        // The version check comes first, so isExternalStorageManager, added in Android 11, is
        // never called on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }

    public static boolean needsPermissionRequest() {
        return StorageUtils.needsDocumentGrant();
    }

    public static boolean isRestrictedDevice() {
        return StorageUtils.isDataDirRestricted();
    }
}
