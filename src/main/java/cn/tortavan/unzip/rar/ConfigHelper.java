package cn.tortavan.unzip.rar;

/**
 * Text settings that the backend config sets, with a default.
 */
public class ConfigHelper {

    public static String getString(String key, String defaultValue) {
        return (String) SpUtils.get(key, defaultValue);
    }
}
