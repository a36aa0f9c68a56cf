/*
 * Reopens the file in append mode on every call, so nothing stays open between writes.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends time-stamped lines to the app's log file (files/app_log.txt).
 */
public class LogFileUtils {

    public static void writeLog(Activity activity, File file, String msg) {
        // The file path is prefixed to the message before it is logged.
        writeLog(activity, file.getPath() + " " + msg);
    }

    public static void writeLog(Context context, String msg) {
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), "app_log.txt"), true)) {
            writer.write(DateFormatUtils.formatTime(System.currentTimeMillis()) + " " + msg + "\n");
        } catch (IOException e) {
            // Write failures are printed and swallowed, never thrown to the caller.
            e.printStackTrace();
        }
    }
}
