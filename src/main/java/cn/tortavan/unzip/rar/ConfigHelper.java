/*
 * Delegates to SpUtils.get and casts the result, so a stored value of another type fails with
 * ClassCastException.
 */
package cn.tortavan.unzip.rar;

/**
 * A text setting, or the default when it is not set.
 */
public class ConfigHelper {

    public static String getString(String key, String defaultValue) {
        return (String) SpUtils.get(key, defaultValue);
    }
}
