/*
 * Copies the first URL argument to <external cache>/<packageName>.apk on AsyncTask's background
 * thread. Back on the main thread it either shows a failure toast or starts ACTION_VIEW on that
 * file with the APK MIME type, through a URI from StorageUtils.getUri. Only IOException is caught;
 * execute needs at least one URL.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Downloads an update's APK into the app's cache, then opens the system installer on it.
 */
public class DownloadApkTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private final DownloadInfo info;

    public DownloadApkTask(Context context, DownloadInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    protected File doInBackground(String... urls) {
        // One fixed name per package, so a later download overwrites the earlier file.
        File apk = new File(context.getExternalCacheDir(), info.getPackageName() + ".apk");
        try {
            FileUtils.copyURLToFile(new URL(urls[0]), apk);
            return apk;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK is needed since context need not be an Activity; the read grant lets the
        // installer open the URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(StorageUtils.getUri(context, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
