package cn.tortavan.unzip.rar;

import android.content.res.Resources;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and density arithmetic.
 */
public class FileSizeFormatter2 {

    /** size / divisor, rounded half up to 2 decimals. */
    public static double divide(long size, int divisor) {
        return BigDecimal.valueOf(size).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Bytes as B/KB/MB/GB with the given decimals. */
    public static String formatSize(long size, int decimals) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        double value = size;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    public static float dipToPx(float dip) {
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }
}
