/*
 * All work is delegated to StorageUtils.shareFile; this class adds no checks of its own.
 */
package cn.tortavan.unzip.rar;

import java.io.File;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Shares a picture, video or audio file under its media type.
 */
public class MediaShareUtils {

    public static void shareMedia(BaseActivity activity, File file) {
        StorageUtils.shareFile(activity, file);
    }
}
