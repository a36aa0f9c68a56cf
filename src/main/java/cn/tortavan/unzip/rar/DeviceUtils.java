/*
 * Decides from the manufacturer string alone whether the device is a Huawei or Honor one.
 */
package cn.tortavan.unzip.rar;

import android.os.Build;

public class DeviceUtils {

    /** Whether the ROM (Huawei's EMUI) has the "navigationbar_hide_bar_enabled" setting for a hideable navigation bar. */
    public static boolean hasNavigationBarHideSetting() {
        // Locale.ROOT keeps lower-casing independent of the device locale; a null MANUFACTURER
        // gives false.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor");
    }
}
