/*
 * Formats byte counts for display and converts dip to pixels. formatSize(long) picks a unit from
 * the 1024, 1048576 and 1073741824 thresholds. It then divides with half-up rounding to two
 * decimals and prints the value with %.2f. The two-argument overload hands the work to a library
 * helper.
 */
package cn.tortavan.unzip.rar;

import android.content.res.Resources;

import com.blankj.utilcode.util.ConvertUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;

public class FileSizeFormatter {

     public static String formatSize(long size) {
         // The test is <=, so exactly 1024 still prints as bytes, "1024B".
         if (size<=1024){
             return size+"B";
         } else if (size<1048576){
             // For example, 1536 / 1024 = 1.50, printed as "1.50KB".
             double sizeKB = divide(size, 1024);
             return new Formatter().format("%.2f", sizeKB)+"KB";
         } else if (size<1073741824){
             double sizeMB = divide(size, 1048576);
             return new Formatter().format("%.2f", sizeMB)+"MB";
         } else {
             double sizeGB = divide(size, 1073741824);
             return new Formatter().format("%.2f", sizeGB)+"GB";
         }
    }

    /** size / divisor, rounded half up to 2 decimals. */
    public static double divide(long size, int divisor) {
        return BigDecimal.valueOf(size).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Bytes as B/KB/MB/GB with the given decimals. */
    public static String formatSize(long size, int decimals) {
        return ConvertUtils.byte2FitMemorySize(size, decimals);
    }

    public static float dipToPx(float dip) {
        // This uses the system-wide display density rather than one from a given context.
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }
}
