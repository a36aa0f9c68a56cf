/*
 * Builds folder paths under external storage on each call: the FileManager base, with WifiImport
 * and Compress inside it. No directory is created here.
 */
package cn.tortavan.unzip.rar;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the device's storage where the tool screens put what they make: files imported over
 * Wi-Fi and compressed pictures and videos.
 */
public class PathUtils {

    public static String getAppDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "FileManager";
    }

    public static String getImportDirPath() {
        return getAppDirPath() + File.separator + "WifiImport";
    }

    public static String getCompressDirPath() {
        return getAppDirPath() + File.separator + "Compress";
    }
}
