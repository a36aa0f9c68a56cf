/*
 * Plain holder of a file's name and path; the no-argument constructor leaves both null.
 */
package cn.tortavan.unzip.rar;

/**
 * A named file entry.
 */
public class BaseEntry {
    public String name;
    public String path;

    public BaseEntry() {
    }

    public BaseEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
