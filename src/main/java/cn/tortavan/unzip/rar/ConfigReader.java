/*
 * Static wrapper over CommonUtils.getSystemProperty; an unset property and one set to empty look
 * the same.
 */
package cn.tortavan.unzip.rar;

/**
 * Reads a system property; an unset one is "".
 */
public final class ConfigReader {
    public static String read(String key) {
        return CommonUtils.getSystemProperty(key, "");
    }
}
