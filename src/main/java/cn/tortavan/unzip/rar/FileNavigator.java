/*
 * Starts the file screens of the home page and opens single files. The category openers and
 * openBrowser all end in openList, which packs a FileListActivity bundle with a type, a title and
 * a folder list. openFile instead routes one path by its lowercased extension to the audio preview
 * dialog, the image viewer, the archive extractor or another app.
 */
package cn.tortavan.unzip.rar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import org.apache.commons.lang3.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.activity.ImageOrVideoFileActivity;
import cn.misatix.file.manager.ui.fragment.UnzipPageV2Fragment;

/**
 * Opens the file screens of the home page, and opens a file where the app can show it.
 */
public class FileNavigator {

    public static void openAudio(BaseActivity activity, String title, int from) {
        openList(activity, FileListActivity.TYPE_AUDIO, title, null);
    }

    public static void openDocument(BaseActivity activity, String title, int from) {
        openList(activity, FileListActivity.TYPE_DOCUMENT, title, null);
    }

    public static void openZip(BaseActivity activity, String title, int from) {
        openList(activity, FileListActivity.TYPE_ZIP, title, null);
    }

    /**
     * The files under path, or, when the setting is "scan_all", under the folders where the app
     * named by the setting's key keeps its files.
     */
    public static void openBrowser(BaseActivity activity, String path, String title, int from, String cfgKey, String clearKey) {
        // Only the literal path "scan_all" switches to key-based folders; each known key maps to a
        // path list kept in StoragePaths, and any other key falls back to one folder under
        // external storage.
        String[] folders = !"scan_all".equals(path) ? new String[]{path} : "qq_file".equals(cfgKey) ? StoragePaths.QQ_PATHS
                : "wx_file".equals(cfgKey) ? StoragePaths.WECHAT_PATHS : "baidu_file".equals(cfgKey) ? StoragePaths.BAIDU_NETDISK_PATHS
                : new String[]{Environment.getExternalStorageDirectory() + "/Quark"};
        openList(activity, FileListActivity.TYPE_FOLDERS, title, new ArrayList<>(Arrays.asList(folders)));
    }

    private static void openList(BaseActivity activity, int type, String title, ArrayList<String> folders) {
        Bundle bundle = FileListActivity.newBundle(type, false);
        bundle.putString(FileListActivity.KEY_TITLE, title);
        // The category openers pass null here, so their bundle carries only the type and the
        // title.
        bundle.putStringArrayList(FileListActivity.KEY_PATHS, folders);
        activity.openActivity(FileListActivity.class, bundle);
    }

    /** Plays audio, shows pictures, extracts archives, and hands other files to another app. */
    public static void openFile(BaseActivity activity, String path) {
        // Lower-cased so upper-case extensions match; the checks run in order, so an extension on
        // two lists takes the first branch.
        String extension = FileNameUtils.getExtension(path).toLowerCase(Locale.ROOT);
        File file = new File(path);
        if (ArrayUtils.contains(FileExtensions.AUDIO_EXTENSIONS, extension)) {
            new AudioPreviewDialog(activity).playAudio(file.getName(), path, extension);
        } else if (ArrayUtils.contains(FileExtensions.IMAGE_EXTENSIONS, extension)) {
            ImageOrVideoFileActivity.openViewer(activity, new ArrayList<>(Collections.singletonList(path)), 0);
        } else if (ArrayUtils.contains(FileExtensions.ALL_ARCHIVE_EXTENSIONS, extension)) {
            UnzipPageV2Fragment.unzip(activity, file, null);
        } else {
            // Any file not matched above goes to another app through StorageUtils' URI, with a
            // read grant so the receiving app can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(StorageUtils.getUri(activity, file), StorageUtils.getMimeType(file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.showToast(activity.getString(R.string.no_app_to_open));
            }
        }
    }
}
