/*
 * Turns an absolute path under external storage into a path relative to the storage root. It then
 * asks DocumentFileUtils for the matching data-folder document URI and opens a share chooser with
 * a read grant on that URI.
 */
package cn.tortavan.unzip.rar;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Shares a file of another app's Android/data folder through the folder grant (Android 11+).
 */
public class DataDirShareUtils {

    public static void shareDataDirFile(BaseActivity activity, String path) {
        // The +1 drops the separator, so "/storage/emulated/0/Android/data/x/a.zip" gives
        // "Android/data/x/a.zip"; a path outside the root gives a wrong or out-of-range substring.
        String relative = path.substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
        Intent intent = new Intent(Intent.ACTION_SEND).setType(StorageUtils.getMimeType(new File(path)))
                .putExtra(Intent.EXTRA_STREAM, DocumentFileUtils.getDataDirDocumentUri(relative))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
