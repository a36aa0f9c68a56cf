/*
 * Subclasses return true to keep an entry, judging it by name and encoding.
 */
package cn.tortavan.unzip.rar;

/**
 * Decides whether an entry, given its file name and name encoding, is taken.
 */
public abstract class NameFilter {
    public abstract boolean accept(String fileName, String encoding);
}
