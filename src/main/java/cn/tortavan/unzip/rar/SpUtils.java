/*
 * Both methods pass straight through to PrefsConfig, so storage and typing follow that class.
 */
package cn.tortavan.unzip.rar;

/**
 * The app's settings, kept in the PrefsConfig store: get returns the stored value or the default.
 */
public class SpUtils {

    public static void put(String key, Object value) {
        PrefsConfig.putValue(key, value);
    }

    /**
     * Returns an Object, which the caller must cast to the type it stored.
     */
    public static Object get(String key, Object defaultValue) {
        return PrefsConfig.getValue(key, defaultValue);
    }
}
