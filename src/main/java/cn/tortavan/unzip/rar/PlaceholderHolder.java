/*
 * Declares an empty public class with no members; it can be subclassed.
 */
package cn.tortavan.unzip.rar;

public class PlaceholderHolder {
}
