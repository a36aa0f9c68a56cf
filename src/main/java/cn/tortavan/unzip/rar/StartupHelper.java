/*
 * init hands the Application to FileDownloader.setup, which must run before the downloader is
 * used.
 */
package cn.tortavan.unzip.rar;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Start-up work after consent: the downloader the update download uses.
 */
public class StartupHelper {

    public static void init(Application application) {
        FileDownloader.setup(application);
    }
}
