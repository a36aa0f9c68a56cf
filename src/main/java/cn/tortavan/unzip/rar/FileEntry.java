/*
 * Immutable record of one file's name, path and size, all fixed in the constructor.
 */
package cn.tortavan.unzip.rar;

import android.text.TextUtils;

public final class FileEntry {

    public final String name;

    public final String path;

    public final long size;

    public FileEntry(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    /**
     * An entry is invalid when it is null or its name is null or empty; path and size are not
     * checked.
     */
    public static boolean isInvalid(FileEntry file) {
        return (file == null || TextUtils.isEmpty(file.getName()));
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

}
