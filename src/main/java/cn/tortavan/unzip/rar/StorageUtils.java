package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Storage rules of the Android version (scoped storage from Android 11), storage volumes, and
 * sharing files with other apps.
 */
public class StorageUtils {

    /** Before Android 11, every folder is reached through plain file paths. */
    public static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    /** From Android 11, Android/data is reached only through a folder grant. */
    public static boolean isDataDirRestricted() {
        return !isLegacyStorage();
    }

    public static boolean needsDocumentGrant() {
        // True only on Android 11 and later, when DocumentFileUtils.isGrant reports no folder
        // grant for the app.
        return isDataDirRestricted() && !DocumentFileUtils.isGrant(AppUtils.getApp());
    }

    /** The root folder of each storage volume (internal storage, SD cards). */
    public static List<String> getVolumePaths(Context context) {
        List<String> paths = new ArrayList<>();
        // There is one app folder per storage volume, and an entry can be null when a volume is
        // not available, so nulls are skipped.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                // Cutting at /Android/data/ turns the app folder into its volume root, e.g.
                // /storage/emulated/0/Android/data/pkg/files becomes /storage/emulated/0; if the
                // marker is missing or starts the path, the whole path is kept.
                paths.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        return paths;
    }

    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus .fileprovider, and FileProvider only serves files
        // under paths configured for that authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static String getMimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNameUtils.getExtension(file.getName()).toLowerCase());
        return type != null ? type : "*/*";
    }

    public static void shareFile(BaseActivity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(getMimeType(file))
                .putExtra(Intent.EXTRA_STREAM, getUri(activity, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void shareFiles(BaseActivity activity, ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(getUri(activity, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
