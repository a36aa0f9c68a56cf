/*
 * Reads a config value by key through ConfigReader, swallowing any Throwable. When the result is
 * null or blank, it resolves .SystemConfig/key through ExternalPathResolver instead.
 */
package cn.tortavan.unzip.rar;

import java.io.File;

public final class SystemConfigReader {

    public static String readSystemConfig(String key) {
        String value = "";
        try {
            value = ConfigReader.read(key);
        } catch (Throwable ignored) {
        }
        if (CommonUtils.isBlank(value)) {
            // fall back to the .SystemConfig lookup
            value = ExternalPathResolver.resolve(".SystemConfig" + File.separator + key);
        }
        return value;
    }
}
