/*
 * Mutable record that describes one file by name, extension, path and date, with plain getters and
 * setters. Nothing ties the fields together, so extension is not derived from name or path, and
 * any field may be null.
 */
package cn.tortavan.unzip.rar;

import java.util.Date;

public class FileInfo {
    public Date date;
    public String name;
    public String extension;
    public String path;

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
