/*
 * Thin wrappers over Commons IO name parsing, plus a helper that picks an output file name not yet
 * taken in a folder.
 */
package cn.tortavan.unzip.rar;

import android.widget.TextView;

import java.io.File;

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

    /** base + extension in dir, numbered base(1), base(2)… while that file exists, so no output overwrites another. */
    public static File newFile(File dir, String base, String extension) {
        File file = new File(dir, base + extension);
        // With report.pdf and report(1).pdf present, newFile(dir, "report", ".pdf") tries both and
        // returns report(2).pdf; the extension must carry its own dot.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + "(" + n + ")" + extension);
        }
        return file;
    }
}
