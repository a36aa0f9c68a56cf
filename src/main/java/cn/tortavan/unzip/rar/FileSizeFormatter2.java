package cn.tortavan.unzip.rar;

import android.content.res.Resources;

import com.blankj.utilcode.util.ConvertUtils;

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
        return ConvertUtils.byte2FitMemorySize(size, decimals);
    }

    public static float dipToPx(float dip) {
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }
}
