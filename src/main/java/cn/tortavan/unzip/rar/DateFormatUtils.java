/*
 * Formats epoch milliseconds with commons-lang3 in the default time zone and locale.
 */
package cn.tortavan.unzip.rar;

/**
 * Dates of files as yyyy-MM-dd HH:mm.
 */
public class DateFormatUtils {

    public static CharSequence formatTime(long millis) {
        return org.apache.commons.lang3.time.DateFormatUtils.format(millis, "yyyy-MM-dd HH:mm");
    }
}
