package cn.tortavan.unzip.rar;

import android.widget.TextView;

import org.apache.commons.io.FilenameUtils;

/**
 * File names and extensions of paths.
 */
public class FileNameUtils {

    public static String getExtension(String path) {
        return FilenameUtils.getExtension(path);
    }

    public static String getFileName(String path) {
        return FilenameUtils.getName(path);
    }

    public static void setFileNameText(String path, TextView textView) {
        textView.setText(getFileName(path));
    }
}
