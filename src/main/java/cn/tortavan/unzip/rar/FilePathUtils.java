/*
 * Returns a path's last name segment through FileNameUtils.getFileName.
 */
package cn.tortavan.unzip.rar;

/**
 * The file name of a path.
 */
public class FilePathUtils {

    public static String getFileName(String path) {
        return FileNameUtils.getFileName(path);
    }
}
