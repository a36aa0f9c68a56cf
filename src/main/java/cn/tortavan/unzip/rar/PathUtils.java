package cn.tortavan.unzip.rar;

import android.os.Environment;

/**
 * Folders of the app on the phone storage.
 */
public class PathUtils {

    /** Where imported files go: a folder at the storage root. */
    public static String getImportDirPath() {
        return Environment.getExternalStorageDirectory() + "/FileImport";
    }
}
